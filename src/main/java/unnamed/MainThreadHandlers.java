/*
 * Static helpers for the main thread. Class initialization tries to wrap an async Handler on the
 * main Looper in a MainThreadHandler. Any failure becomes a Result failure and yields null instead
 * of an error.
 */
package unnamed;

import kotlin.Result;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

public abstract class MainThreadHandlers {
    private static volatile Choreographer choreographer;

    static {
        Object result;
        try {
            Handler createAsyncHandler = createAsyncHandler(Looper.getMainLooper());
            result = new MainThreadHandler(createAsyncHandler, false);
        } catch (Throwable th) {
            result = CoreUtils.wrapThrowable(th);
        }
        MainThreadHandler mainThreadHandler = (MainThreadHandler) (result instanceof Result.Failure ? null : result);
    }

    public static final Handler createAsyncHandler(Looper looper) {
        try {
            // Looks up Handler.createAsync by reflection. A missing method, or the reflective
            // exception from the call, is rethrown as is, even when it is a checked exception.
            Object invoke = Handler.class.getDeclaredMethod("createAsync", new Class[]{Looper.class}).invoke(null, looper);
            invoke.getClass();
            return (Handler) invoke;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Throws any throwable without declaring it, by casting to the inferred unchecked type
     * parameter. The return type exists only so that callers can write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
