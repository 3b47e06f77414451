// Stand-in for libxposed API's io.github.libxposed.api.XposedInterface (the framework is not served
// here). Only the members the module calls; the framework side lives in XposedModule.
package io.github.libxposed.api;

import android.content.SharedPreferences;

import java.lang.reflect.Executable;
import java.lang.reflect.Method;
import java.util.List;

public interface XposedInterface {
    int getApiVersion();

    void log(int priority, String tag, String msg);

    void log(int priority, String tag, String msg, Throwable tr);

    SharedPreferences getRemotePreferences(String group);

    Invoker getInvoker(Method method);

    /** Hooks origin: from now on a call of it through the framework runs hooker around it. */
    HookHandle hook(Executable origin, Hooker hooker);

    interface Hooker {
        Object intercept(Chain chain);
    }

    /** One call of a hooked method as seen by a hooker. */
    interface Chain {
        Object getThisObject();

        List<Object> getArgs();

        /** Calls the next hooker, or the original, with the current arguments. */
        Object proceed();

        Object proceed(Object[] args);
    }

    interface HookHandle {
        void unhook();
    }

    interface Invoker {
        Invoker setType(Type type);

        Object invoke(Object thisObject, Object... args);

        interface Type {
            /** Calls the original method, passing by every hook. */
            final class Origin implements Type {
            }
        }
    }
}
