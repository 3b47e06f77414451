/*
 * Hook action whose behaviour is chosen by the kind byte. Kind 0 returns the week-day string
 * array, looked up by name through the owner's context. Any other kind reads the call's first
 * String argument as a package name and writes an interval, chosen from that name, into the call's
 * first Long argument.
 */
package unnamed;

import kotlin.Unit;
import android.content.Context;
import android.content.res.Resources;

public final class ConfigAction implements Transform {
    public final byte kind;
    public ContextHolder owner;

    public ConfigAction(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        ContextHolder owner = this.owner;
        HookChainState hookChainState = (HookChainState) obj;
        switch (b) {
            case 0:
                hookChainState.getClass();
                Context context = owner.getContext();
                Resources resources = context.getResources();
                // getIdentifier returns 0 when no such array exists, and getStringArray then
                // throws Resources.NotFoundException.
                return resources.getStringArray(resources.getIdentifier("week_days", "array", "com.miui.home"));
            default:
                hookChainState.getClass();
                Object[] args = hookChainState.getArgumentArray();
                int length = args.length;
                // Linear scan for the first String argument; the index is -1 when there is none,
                // and that value goes to createSubHook unchanged.
                int i = 0;
                while (true) {
                    if (i >= length) {
                        i = -1;
                        break;
                    }
                    if (args[i] instanceof String) {
                        break;
                    }
                    i++;
                }
                ArgumentRef packageRef = hookChainState.createSubHook(i);
                // The argument is read back through the returned reference; a null argument fails
                // the getClass check below.
                Object argument = ((HookChainState) packageRef.state).getArgumentArray()[packageRef.index];
                argument.getClass();
                String packageName = (String) argument;
                Object[] args2 = hookChainState.getArgumentArray();
                int length2 = args2.length;
                int i2 = 0;
                while (true) {
                    if (i2 >= length2) {
                        i2 = -1;
                        break;
                    }
                    if (args2[i2] instanceof Long) {
                        break;
                    }
                    i2++;
                }
                // Same scan as above, this time for the first Long argument.
                ArgumentRef intervalRef = hookChainState.createSubHook(i2);
                owner.getClass();
                // hourly for the weather app, none for the clock, daily for everything else
                long longValue = packageName.equals("com.miui.weather2") ? 3600000L : packageName.equals("com.android.deskclock") ? 0L : 86400000L;
                // The chosen value in milliseconds is stored through the reference to the first
                // Long argument.
                intervalRef.set(longValue);
                return Unit.INSTANCE;
        }
    }
}
