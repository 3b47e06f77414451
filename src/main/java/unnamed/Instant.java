package unnamed;

/** A moment as whole seconds since the Unix epoch plus nanoseconds (kotlinx-datetime Instant). */
public final class Instant {
    public static final Instant MIN = new Instant(-31557014167219200L, 0);
    public static final Instant MAX = new Instant(31556889864403199L, 999999999);
    public final long seconds;
    public final int nanos;

    public Instant(long seconds, int nanos) {
        this.seconds = seconds;
        this.nanos = nanos;
    }
}
