package unnamed;

import java.util.ArrayList;

/** Keeps the touch highlights a screen installed. */
public final class InkInstaller {
    public final ArrayList<RippleDrawableCompat> drawables = new ArrayList<>();
}
