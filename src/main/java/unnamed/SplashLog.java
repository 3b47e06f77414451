package unnamed;

import android.util.Log;

import io.github.libxposed.api.XposedModule;

import java.lang.invoke.VarHandle;
import java.util.Iterator;
import java.util.LinkedHashSet;

public abstract class SplashLog {

    public static final ProfileInstallHelper recentLogs;

    static {
        final ProfileInstallHelper helper = new ProfileInstallHelper((byte) 11);
        helper.data = new LinkedHashSet<>();
        // The set is stored in the helper before the helper is published; the fence keeps the
        // static field from exposing a helper whose data is still unset.
        VarHandle.storeStoreFence();
        recentLogs = helper;
    }

    public static void log(final String tag, final String message) {
        // Skips messages that were already logged; remembers the 256 most recent ones.
        synchronized (SplashLog.recentLogs) {
            // The key joins tag and message with "|", so the same message under two tags is logged
            // once per tag.
            if (!((LinkedHashSet) SplashLog.recentLogs.data).add(ObjectUtils.concatThreeStrings(tag, "|", message))) {
                return;
            }
            // LinkedHashSet iterates in insertion order, so the first element is the oldest; an
            // evicted message will be logged again if it reappears.
            if (((LinkedHashSet) SplashLog.recentLogs.data).size() > 256) {
                final Iterator iterator = ((LinkedHashSet) SplashLog.recentLogs.data).iterator();
                iterator.next();
                iterator.remove();
            }
        }
        // Logcat first.
        final String line = "[Splash] " + tag + ": " + message;
        Log.i("JaltaTix", line);
        // Best effort: mirror into the Xposed framework log.
        try {
            final XposedModule xposedModule = SettingsHub.xposedModule;
            if (xposedModule != null) {
                xposedModule.log(4, "JaltaTix", line);
            }
        }
        catch (final Throwable t) {
            // Ignored: the message already went to Logcat.
        }
    }
}
