package unnamed;

import android.os.Build;

/**
 * The platform level the insets listener is installed for.
 */
public final class InsetsCompat {
    public static final int LEVEL = Build.VERSION.SDK_INT;
}
