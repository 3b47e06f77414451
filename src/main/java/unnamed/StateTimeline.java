package unnamed;

/** The last state a layout recorded and when; a transition started before that time is stale. */
public final class StateTimeline {
    public int state;
    public long time;

    public final boolean isCurrent(long startTime) {
        return startTime >= this.time;
    }

    public final void record(int state, long time) {
        this.state = state;
        this.time = time;
    }
}
