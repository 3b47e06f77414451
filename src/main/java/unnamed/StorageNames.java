/*
 * Validated set of four storage names: three preference files and one asset directory. The
 * constructor rejects any name that is not a single plain path segment and requires the three
 * preference names to differ; a bad set throws instead of producing an instance. equals, hashCode
 * and toString are value-based over all four names.
 */
package unnamed;

import java.util.List;

public final class StorageNames {

    public final String skinPreferences;

    public final String realtimeCapturePreferences;

    public final String backgroundPreferences;

    public final String backgroundAssetDirectory;

    public StorageNames(final String skinPreferences,
                                  final String realtimeCapturePreferences,
                                  final String backgroundPreferences,
                                  final String backgroundAssetDirectory) {

        // Fields are assigned before validation, but a failing check throws, so no invalid
        // instance is ever returned.
        this.skinPreferences = skinPreferences;
        this.realtimeCapturePreferences = realtimeCapturePreferences;
        this.backgroundPreferences = backgroundPreferences;
        this.backgroundAssetDirectory = backgroundAssetDirectory;

        for (final String name : (List<String>) ListUtils.asList(new String[]{
                skinPreferences,
                realtimeCapturePreferences,
                backgroundPreferences,
                backgroundAssetDirectory})) {
            // Each name must be one plain path segment: for example "a/b", "a\b", "..", or a blank
            // string is rejected, with the offending name in the message.
            if (StringUtils.isBlank(name)
                    || StringUtils.containsChar(name, '/')
                    || StringUtils.containsChar(name, '\\')
                    || name.equals(".")
                    || name.equals("..")) {
                Errors.throwIllegalArgument("Illegal storage name: ".concat(name));
                throw null;
            }
        }
        // Only the preference names must be distinct; the asset directory may repeat one. For
        // example ("a", "b", "c", "a") passes, while ("a", "a", "b", "d") fails because its set
        // has size 2.
        if (ArrayUtils.toSet(new String[]{this.skinPreferences, this.realtimeCapturePreferences, this.backgroundPreferences}).size() != 3) {
            Errors.throwInvalidArgument("Preference file names must be distinct");
            throw null;
        }
    }

    @Override
    public final boolean equals(final Object other) {
        if (this != other) {
            if (other instanceof StorageNames) {
                final StorageNames that = (StorageNames) other;
                if (skinPreferences.equals(that.skinPreferences)
                        && realtimeCapturePreferences.equals(that.realtimeCapturePreferences)
                        && backgroundPreferences.equals(that.backgroundPreferences)
                        && backgroundAssetDirectory.equals(that.backgroundAssetDirectory)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines all four names in the same order equals checks them, so equal instances hash
        // equally.
        int result = skinPreferences.hashCode();
        result = (result * 31) + realtimeCapturePreferences.hashCode();
        result = (result * 31) + backgroundPreferences.hashCode();
        result = (result * 31) + backgroundAssetDirectory.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "LumenStorageNames("
                + "skinPreferences=" + skinPreferences + ", "
                + "realtimeCapturePreferences=" + realtimeCapturePreferences + ", "
                + "backgroundPreferences=" + backgroundPreferences + ", "
                + "backgroundAssetDirectory=" + backgroundAssetDirectory + ")";
    }
}
