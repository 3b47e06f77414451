package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/**
 * Finds a host member through loader. Kind 14: Application.attach(Context), or null when the host
 * has no such method.
 */
public final class LoaderFunction implements Function0 {
    public final byte kind;
    public ClassLoader loader;

    public LoaderFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        try {
            return Class.forName("android.app.Application", false, loader).getDeclaredMethod("attach", Context.class);
        } catch (Throwable t) {
            return null;
        }
    }
}
