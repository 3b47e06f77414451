package unnamed;

import io.github.libxposed.api.XposedInterface;
import io.github.libxposed.api.XposedModule;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.lang.reflect.Executable;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The hooks on one host member: before and after hooks and an optional replacement, run by one
 * AdvancedHooker that install() puts on the member. executable is null when the member did not
 * resolve on this ROM; such a registry collects hooks and installs nothing.
 */
public final class HookRegistry {
    /** Set by the starting-window hook group before its hooks go in; nothing reads it yet. */
    public static volatile Object installer;

    private static final Function0 ALWAYS = () -> Boolean.TRUE;

    public final Executable executable;
    public final Object lock = new Object();
    public volatile XposedInterface.HookHandle hookHandle;
    /** True once the registry was installed or handed to a preference toggle. */
    public volatile boolean installed;
    public final ArrayList beforeHooks = new ArrayList();
    public final ArrayList afterHooks = new ArrayList();
    public volatile ConditionalAction replacement;
    public final ConcurrentHashMap failureCounts = new ConcurrentHashMap();

    public HookRegistry(Executable executable) {
        this.executable = executable;
    }

    public static void register(HookRegistry registry, Function1 action) {
        registry.hookAfter(ALWAYS, action);
    }

    public static void registerWithFlag(HookRegistry registry, Function1 action) {
        registry.hookBefore(ALWAYS, action);
    }

    public static void after(HookRegistry registry, Function1 action) {
        registry.hookAfter(ALWAYS, action);
    }

    /** The action replaces the result once the original has run. */
    public static void replace(HookRegistry registry, Function1 action) {
        registry.hookAfter(ALWAYS, action);
    }

    public static void registerHook(HookRegistry registry, Function1 action) {
        registry.hookAfter(ALWAYS, action);
    }

    public static void registerFallback(HookRegistry registry, Function1 action) {
        registry.hookBefore(ALWAYS, action);
    }

    public final void hookBefore(Function0 condition, Function1 action) {
        beforeHooks.add(conditional((byte) 0, condition, action));
    }

    public final void hookAfter(Function0 condition, Function1 action) {
        afterHooks.add(conditional((byte) 1, condition, action));
    }

    public final void hook(Function0 condition, Function1 action) {
        hookBefore(condition, action);
    }

    public final void registerBefore(Function0 condition, Function1 action) {
        hookBefore(condition, action);
    }

    /** Runs after the original, also when it threw. */
    public final void addExceptionCallback(Function0 condition, Function1 action) {
        hookAfter(condition, action);
    }

    private static ConditionalAction conditional(byte kind, Function0 condition, Function1 action) {
        ConditionalAction conditional = new ConditionalAction(kind);
        conditional.condition = condition;
        conditional.action = action;
        return conditional;
    }

    /** A failing hook is counted and logged (the first three times); the call goes on. */
    public final void runHook(Transform hook, HookChainState state) {
        try {
            hook.invoke(state);
        } catch (Throwable t) {
            Integer count = (Integer) failureCounts.merge(hook, 1, (a, b) -> (Integer) a + (Integer) b);
            if (count <= 3) {
                SettingsHub.logError(t, "JaltaTix");
            }
        }
    }

    public final void install(XposedModule module) {
        synchronized (lock) {
            installed = true;
            if (hookHandle == null && executable != null) {
                AdvancedHooker hooker = new AdvancedHooker();
                hooker.registry = this;
                hookHandle = module.hook(executable, hooker);
            }
        }
    }

    /**
     * Installs while shouldHook answers true and unhooks while it answers false, asked now and on
     * every change of one of keys.
     */
    public final void bindToPreferences(XposedModule module, PreferenceKey[] keys, Function0 shouldHook) {
        installed = true;
        DispatchLambda toggle = new DispatchLambda((byte) 7);
        toggle.first = shouldHook;
        toggle.second = this;
        toggle.third = module;
        for (PreferenceKey key : keys) {
            RemoteSettings.observe(key, false, (Transform) value -> toggle.invoke());
        }
        toggle.invoke();
    }
}
