// Stand-in for libxposed API's io.github.libxposed.api.XposedModule (the framework is not served
// here). Besides the members the module calls, it does the framework's part: it records each hook
// (process-wide, as ART would) and, when a hooked method is called through call(), runs the hookers
// in the order they were hooked, the last one proceeding to the original. The stand-in host classes
// make their own calls of hookable methods through call(), as the hooked host would. Remote preferences are
// the framework's store (StandInFramework), which the app writes through its service. The module log is printed.
package io.github.libxposed.api;

import android.content.SharedPreferences;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class XposedModule implements XposedInterface, XposedModuleInterface {
    public static final Map<Executable, List<Hooker>> hooks = new ConcurrentHashMap<>();

    @Override
    public int getApiVersion() {
        return StandInFramework.API_VERSION;
    }

    /** The framework's module log; here it is printed. */
    @Override
    public void log(int priority, String tag, String msg) {
        System.out.println("[module log] " + "VDIWE".charAt(Math.max(0, Math.min(4, priority - 2))) + " " + tag + ": " + msg);
    }

    @Override
    public void log(int priority, String tag, String msg, Throwable tr) {
        // An error's message is its stack trace: its first line is printed.
        log(priority, tag, msg.split("\n", 2)[0]);
    }

    @Override
    public SharedPreferences getRemotePreferences(String group) {
        return StandInFramework.remotePreferences(null, group);
    }

    @Override
    public HookHandle hook(Executable origin, Hooker hooker) {
        List<Hooker> list = hooks.computeIfAbsent(origin, k -> new CopyOnWriteArrayList<>());
        list.add(hooker);
        return () -> list.remove(hooker);
    }

    @Override
    public Invoker getInvoker(Method method) {
        return new Invoker() {
            boolean origin;

            @Override
            public Invoker setType(Type type) {
                origin = type instanceof Type.Origin;
                return this;
            }

            @Override
            public Object invoke(Object thisObject, Object... args) {
                return origin ? callOriginal(method, thisObject, args) : call(method, thisObject, args);
            }
        };
    }

    /** Calls target as the hooked app would: through every hooker on it, then the original. */
    public static Object call(Executable target, Object thisObject, Object... args) {
        List<Hooker> list = hooks.get(target);
        return proceed(list == null ? new ArrayList<>() : new ArrayList<>(list), 0, target, thisObject, args);
    }

    private static Object proceed(List<Hooker> list, int index, Executable target, Object thisObject, Object[] args) {
        if (index >= list.size()) {
            return callOriginal(target, thisObject, args);
        }
        return list.get(index).intercept(new Chain() {
            @Override
            public Object getThisObject() {
                return thisObject;
            }

            @Override
            public List<Object> getArgs() {
                return Arrays.asList(args);
            }

            @Override
            public Object proceed() {
                return proceed(args);
            }

            @Override
            public Object proceed(Object[] newArgs) {
                return XposedModule.proceed(list, index + 1, target, thisObject, newArgs);
            }
        });
    }

    private static Object callOriginal(Executable target, Object thisObject, Object[] args) {
        try {
            target.setAccessible(true);
            if (target instanceof Constructor) {
                return ((Constructor<?>) target).newInstance(args);
            }
            return ((Method) target).invoke(thisObject, args);
        } catch (InvocationTargetException e) {
            throw XposedModule.<RuntimeException>sneakyThrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
