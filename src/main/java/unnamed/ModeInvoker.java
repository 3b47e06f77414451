/*
 * A Function1 that takes an Integer page index and selects that page on the target PagerLayout
 * with true as the second argument, returning Unit. Both mode values make the same call.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ModeInvoker implements Function1 {
    public PagerLayout target;
    public final byte mode;

    public ModeInvoker(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0: {
                Unit result = Unit.INSTANCE;
                // obj must be a non-null Integer; anything else fails on the cast or the unboxing.
                target.selectPage(((Integer) obj).intValue(), true);
                return result;
            }
            default: {
                Unit result = Unit.INSTANCE;
                int flags = PagerLayout.FLAGS;
                target.selectPage(((Integer) obj).intValue(), true);
                return result;
            }
        }
    }
}
