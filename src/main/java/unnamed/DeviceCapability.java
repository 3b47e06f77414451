package unnamed;

/**
 * Which vendor ROM this is, from its system properties: isSupported for MIUI and HyperOS, whose
 * SystemUI has the extra icon and dark-mode paths; isColorOs for ColorOS.
 */
public final class DeviceCapability {
    public static boolean isSupported() {
        return hasProperty("ro.miui.ui.version.name") || hasProperty("ro.mi.os.version.name");
    }

    public static boolean isColorOs() {
        return hasProperty("ro.build.version.oplusrom") || hasProperty("ro.build.version.opporom");
    }

    private static boolean hasProperty(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value instanceof String && !((String) value).isEmpty();
        } catch (Throwable t) {
            return false;
        }
    }
}
