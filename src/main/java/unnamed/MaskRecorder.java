package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.Arrays;

/**
 * Builds one frame's exclusion mask and records the numbers describing it, so the frame can be
 * compared with the previous one.
 */
public final class MaskRecorder {
    public final Path exclusionPath = new Path();
    public final Path shapePath = new Path();
    public final Matrix matrix = new Matrix();
    public final MappedRect mappedBounds = new MappedRect();
    public float padding;
    public float[] values = new float[64];
    public float[] previousValues = new float[64];
    public int count;
    public int previousCount = -1;
    /** True when the frame has a mask and it is the same as the previous frame's. */
    public boolean refractionOnly;

    public final void record(float value) {
        if (count >= values.length) {
            values = Arrays.copyOf(values, values.length * 2);
        }
        values[count++] = value;
    }

    public final void finish(boolean masked) {
        refractionOnly = masked
                && count >= 0
                && count == previousCount
                && Arrays.equals(values, 0, count, previousValues, 0, count);
    }
}
