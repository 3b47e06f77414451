/*
 * Runs a registry's hooks around one intercepted call. When the registry holds a replacement
 * action, that action alone produces the result. Otherwise the before-hooks run in list order
 * until one requests an early return, the original method runs unless that happened, and the
 * after-hooks then run and see its result. A single HookChainState carries the chain, the current
 * stage, any stored result and the early-return flag across every hook of the call.
 */
package unnamed;

import io.github.libxposed.api.XposedInterface;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class AdvancedHooker implements XposedInterface.Hooker {
    /**
     * Must be assigned before the first intercept, which reads it without a null check.
     */
    public HookRegistry registry;

    public final Object intercept(XposedInterface.Chain chain) {
        chain.getClass();
        HookChainState hookChainState = new HookChainState();
        hookChainState.chain = chain;
        HookStage hookStage = HookStage.BEFORE;
        hookChainState.timing = hookStage;
        // Orders the stores that fill the new state before the state is handed to any hook.
        VarHandle.storeStoreFence();
        HookRegistry hookRegistry = this.registry;
        // The after-hooks list is read once up front, so the normal path and the exception path
        // run the same list.
        ArrayList arrayList = hookRegistry.afterHooks;
        ConditionalAction conditionalAction = hookRegistry.replacement;
        if (conditionalAction != null) {
            hookChainState.timing = HookStage.REPLACE;
            try {
                conditionalAction.getClass();
                return conditionalAction.invoke(hookChainState);
            } catch (Throwable th) {
                // Failures are counted per replacement action in a map kept on the registry, so
                // the count grows across calls; for example, the fourth failure of one action is
                // counted but not logged.
                conditionalAction = hookRegistry.replacement;
                conditionalAction.getClass();
                ConcurrentHashMap concurrentHashMap = hookRegistry.failureCounts;
                Number number = (Number) concurrentHashMap.get(conditionalAction);
                int intValue = number != null ? number.intValue() : 0;
                int i = intValue + 1;
                concurrentHashMap.put(conditionalAction, i);
                // only the first few failures of a replacement are logged
                if (i <= 3) {
                    SettingsHub.logError(th, "JaltaTix");
                }
                // If the replacement stored a result before throwing, that result is returned;
                // otherwise the original method runs and its value is returned, or its exception
                // propagates.
                return hookChainState.resultSet ? hookChainState.result : hookChainState.proceedOriginal();
            }
        } else {
            hookChainState.timing = hookStage;
            Iterator it = hookRegistry.beforeHooks.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Transform transform = (Transform) it.next();
                hookRegistry.runHook(transform, hookChainState);
                if (hookChainState.earlyReturn) {
                    break;
                }
            }
            // The stage becomes AFTER even on an early return, so the after-hooks always run with
            // that stage.
            boolean returnEarly = hookChainState.earlyReturn;
            hookChainState.timing = HookStage.AFTER;
            if (!returnEarly) {
                try {
                    hookChainState.setResult(hookChainState.proceedOriginal());
                } catch (Throwable th2) {
                    // When the original throws, the after-hooks still run, and then the same
                    // throwable is rethrown, so nothing they store is returned.
                    Iterator it2 = arrayList.iterator();
                    while (it2.hasNext()) {
                        hookRegistry.runHook((Transform) it2.next(), hookChainState);
                    }
                    throw th2;
                }
            }
            Iterator it3 = arrayList.iterator();
            while (it3.hasNext()) {
                hookRegistry.runHook((Transform) it3.next(), hookChainState);
            }
            // After an early return this is whatever the hooks stored, possibly changed by the
            // after-hooks.
            return hookChainState.result;
        }
    }
}
