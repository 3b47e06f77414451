package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * System properties that name a vendor ROM, each mapped to that ROM's name. Several keys may name
 * one ROM; ModuleHolder reports the first that has a value.
 */
public final class RomDetector {
    public static final Map<String, String> properties = new LinkedHashMap<>();

    static {
        properties.put("ro.mi.os.version.name", "HyperOS");
        properties.put("ro.miui.ui.version.name", "MIUI");
        properties.put("ro.build.version.oplusrom", "ColorOS");
        properties.put("ro.build.version.opporom", "ColorOS");
        properties.put("ro.vivo.os.version", "OriginOS");
        properties.put("ro.build.version.emui", "EMUI");
        properties.put("ro.build.version.magic", "MagicOS");
        properties.put("ro.build.version.oneui", "OneUI");
    }
}
