package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Suppliers chosen by kind. Kind 0: the condition of the splash hooks that always holds (the
 * hooks decide for themselves from the settings).
 */
public final class ChoreographerSupplier implements Function0 {
    public final byte kind;

    public ChoreographerSupplier(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Boolean.TRUE;
            default:
                throw new IllegalStateException("ChoreographerSupplier kind " + kind + " is not written yet");
        }
    }
}
