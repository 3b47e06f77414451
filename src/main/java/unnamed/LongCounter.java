package unnamed;

public final class LongCounter {
    public long value;

    public void increment() {
        long x = this.value;
        // Wraps to 0 instead of going negative after Long.MAX_VALUE.
        this.value = x == Long.MAX_VALUE ? 0L : x + 1L;
    }

    // Gives back one count taken by increment (a disposed view's hold on its session).
    public void release() {
        this.value--;
    }
}
