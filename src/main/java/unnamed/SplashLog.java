package unnamed;

import android.util.Log;

import io.github.libxposed.api.XposedModule;

import java.lang.invoke.VarHandle;
import java.util.Iterator;
import java.util.LinkedHashSet;

public abstract class SplashLog {

    public static final LinkedHashSet recentLogs = new LinkedHashSet<>();

    public static void log(final String tag, final String message) {
        // Skips messages that were already logged; remembers the 256 most recent ones.
        synchronized (SplashLog.recentLogs) {
            // The key joins tag and message with "|", so the same message under two tags is logged
            // once per tag.
            if (!SplashLog.recentLogs.add(tag + "|" + message)) {
                return;
            }
            // LinkedHashSet iterates in insertion order, so the first element is the oldest; an
            // evicted message will be logged again if it reappears.
            if (SplashLog.recentLogs.size() > 256) {
                final Iterator iterator = SplashLog.recentLogs.iterator();
                iterator.next();
                iterator.remove();
            }
        }
        // Logcat first.
        final String line = "[Splash] " + tag + ": " + message;
        Log.i("JaltaTix", line);
        // Best effort: mirror into the Xposed framework log.
        try {
            final XposedModule xposedModule = SettingsHub.module;
            if (xposedModule != null) {
                xposedModule.log(4, "JaltaTix", line);
            }
        }
        catch (final Throwable t) {
            // Ignored: the message already went to Logcat.
        }
    }
}
