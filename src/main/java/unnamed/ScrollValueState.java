package unnamed;

import kotlin.jvm.functions.Function1;

public final class ScrollValueState {

    public Function1 listener;
    public long startTime;
    public int from;
    public int to;
    public boolean running;

    public ClipCallback tracker;

    // Reports the value between from and to for the given progress while the frame matches.
    public final void update(float progress, long frameTime) {
        // Calls with a different frame time are ignored, so only the run that set startTime
        // reports values.
        if (this.running && frameTime == this.startTime) {
            float eased = 1.0f;
            // NaN or infinite progress skips clamping and reports the end value to.
            if (Math.abs(progress) <= Float.MAX_VALUE) {
                eased = NumberUtils.coerceIn(progress, 0.0f, 1.0f);
            }
            double start = this.from;
            this.listener.invoke(GlassUtils.safeDoubleToInt((this.to - start) * eased + start));
        }
    }

}
