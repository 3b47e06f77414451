package unnamed;

/** Colour blending of the settings widgets; the contrast step is the one of ProfileInstallerCallback. */
public final class ColorBlend {
    public static int adjustColorContrast(int color, float amount, float strength) {
        return ProfileInstallerCallback.adjustColorContrast(color, amount, strength);
    }
}
