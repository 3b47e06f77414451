package unnamed;

/**
 * Kinds 0 and 1 behave the same: run the action only if the condition holds, and return unit.
 */
public final class ConditionalAction implements ig {
    public ig action;
    public xf condition;
    public final byte kind;

    public ConditionalAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o) {
        byte kind = this.kind;
        yb0 unit = yb0.a;
        switch (kind) {
            case 0: {
                xf condition = this.condition;
                ig action = this.action;
                HookCall call = (HookCall) o;
                // The condition is evaluated on every invocation, so a change takes effect on the
                // next hooked call.
                if ((Boolean) condition.invoke()) {
                    action.invoke(call);
                }
                return unit;
            }
            case 1: {
                xf condition = this.condition;
                ig action = this.action;
                HookCall call = (HookCall) o;
                if ((Boolean) condition.invoke()) {
                    action.invoke(call);
                }
                return unit;
            }
            default: {
                xf condition = this.condition;
                ig action = this.action;
                HookCall call = (HookCall) o;
                // A false condition lets the hooked call proceed with its original result.
                return ((Boolean) condition.invoke()).booleanValue() ? action.invoke(call) : call.callOriginal();
            }
        }
    }

}
