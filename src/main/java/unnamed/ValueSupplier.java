package unnamed;

import kotlin.jvm.functions.Function0;
import java.io.Serializable;

public final class ValueSupplier implements Function0 {
    public int index;
    public Serializable source;
    public final byte classId;

    public ValueSupplier(byte b) {
        this.classId = b;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // Example: source[1] = 0.456f gives 45.6, truncated toward zero to 45.
                int i = this.index;
                // the first component is taken unscaled, the others are scaled by 100
                return Integer.valueOf((int) (((float[]) this.source)[i] * (i == 0 ? 1.0f : 100.0f)));
            default:
                // Example: value 0x1234 with i2 = 8 gives 0x12 = 18.
                int i2 = this.index;
                // the byte starting at bit offset i2
                return Integer.valueOf((((IntBox) this.source).value >> i2) & 255);
        }
    }
}
