/*
 * Wraps a hook callback so it runs only while condition returns true; condition and action must be
 * assigned before invoke, whose argument is cast to HookChainState.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ConditionalAction implements Transform {
    public Function1 action;
    public Function0 condition;
    public final byte kind;

    public ConditionalAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        // Kinds 0 and 1 behave alike: the action runs only if the condition holds and its result
        // is dropped, so the caller always gets Unit.
        switch (kind) {
            case 0: {
                Function0 condition = this.condition;
                Function1 action = this.action;
                HookChainState call = (HookChainState) o;
                if ((Boolean) condition.invoke()) {
                    action.invoke(call);
                }
                return unit;
            }
            case 1: {
                Function0 condition = this.condition;
                Function1 action = this.action;
                HookChainState call = (HookChainState) o;
                if ((Boolean) condition.invoke()) {
                    action.invoke(call);
                }
                return unit;
            }
            default: {
                Function0 condition = this.condition;
                Function1 action = this.action;
                HookChainState call = (HookChainState) o;
                // Other kinds pass back the action's result, or, when the condition fails,
                // whatever call.proceedOriginal() returns.
                return ((Boolean) condition.invoke()).booleanValue() ? action.invoke(call) : call.proceedOriginal();
            }
        }
    }

}
