package unnamed;

/**
 * ColorOS facts the hooks ask about.
 */
public final class __ColorOSKt {
    /**
     * Whether SystemUI's own starting-window code decides the window type. On ColorOS the Oplus
     * starting-window manager does, so the suggested type must not be rewritten there.
     */
    public static boolean referenceStartingWindow() {
        return !DeviceCapability.isColorOs();
    }
}
