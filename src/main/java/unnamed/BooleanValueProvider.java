/*
 * Zero-argument function that reads the boolean in its holder box each time it is invoked, so it
 * reflects later changes to the box.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class BooleanValueProvider implements Function0 {
    public final byte kind;
    /**
     * Must be assigned before invoke is called.
     */
    public BooleanBox holder;

    public BooleanValueProvider(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        BooleanBox booleanBox = this.holder;
        switch (b) {
            case 0:
                return Boolean.valueOf(booleanBox.value);
            default:
                break;
        }
        return Boolean.valueOf(booleanBox.value);
    }
}
