package unnamed;

import android.content.pm.PackageManager;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ObjectSerializer;

/**
 * Deferred values, chosen by kind. 15: the current activity's own icon from the PackageManager in
 * argument. 6: the serializer of the ForceSplash destination.
 */
public final class LazyInitializer implements Function0 {
    public final byte kind;
    public Object argument;

    public LazyInitializer(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (kind == 15) {
            return IconHook.getDefaultIcon((PackageManager) argument);
        }
        return new ObjectSerializer("ForceSplash", ForceSplash.INSTANCE);
    }
}
