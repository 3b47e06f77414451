/*
 * Immutable snapshot of module activity, developer mode, restart needs, framework name and API
 * version. It offers a mask-driven copy and value-based equals, hashCode and toString.
 */
package unnamed;

public final class ModuleUiState {
    public final boolean moduleActive;
    public final boolean devMode;
    public final boolean systemUIRestartNeeded;
    /**
     * Boxed so it can be null. equals compares it with a null-tolerant check, and hashCode counts
     * null as 0.
     */
    public final Boolean androidRestartNeeded;
    public final String xposedFrameworkName;
    public final int xposedApiVersion;

    public ModuleUiState(boolean moduleActive, boolean devMode, boolean systemUIRestartNeeded, Boolean androidRestartNeeded, String xposedFrameworkName, int xposedApiVersion) {
        this.moduleActive = moduleActive;
        this.devMode = devMode;
        this.systemUIRestartNeeded = systemUIRestartNeeded;
        this.androidRestartNeeded = androidRestartNeeded;
        this.xposedFrameworkName = xposedFrameworkName;
        this.xposedApiVersion = xposedApiVersion;
    }

    /**
     * Each set mask bit discards the matching argument and takes the source's value instead: 1
     * moduleActive, 2 devMode, 4 systemUIRestartNeeded, 8 androidRestartNeeded, 16
     * xposedFrameworkName, 32 xposedApiVersion. For example, mask 62 keeps every field of the
     * source except moduleActive, which comes from the argument, and mask 0 uses every argument.
     */
    public static ModuleUiState copy(ModuleUiState moduleUiState, boolean moduleActive, boolean devMode, boolean systemUIRestartNeeded, Boolean androidRestartNeeded, String xposedFrameworkName, int xposedApiVersion, int mask) {
        if ((mask & 1) != 0) {
            moduleActive = moduleUiState.moduleActive;
        }
        boolean newModuleActive = moduleActive;
        if ((mask & 2) != 0) {
            devMode = moduleUiState.devMode;
        }
        boolean newDevMode = devMode;
        if ((mask & 4) != 0) {
            systemUIRestartNeeded = moduleUiState.systemUIRestartNeeded;
        }
        boolean newSystemUIRestartNeeded = systemUIRestartNeeded;
        if ((mask & 8) != 0) {
            androidRestartNeeded = moduleUiState.androidRestartNeeded;
        }
        Boolean newAndroidRestartNeeded = androidRestartNeeded;
        if ((mask & 16) != 0) {
            xposedFrameworkName = moduleUiState.xposedFrameworkName;
        }
        String newXposedFrameworkName = xposedFrameworkName;
        if ((mask & 32) != 0) {
            xposedApiVersion = moduleUiState.xposedApiVersion;
        }
        moduleUiState.getClass();
        return new ModuleUiState(newModuleActive, newDevMode, newSystemUIRestartNeeded, newAndroidRestartNeeded, newXposedFrameworkName, xposedApiVersion);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ModuleUiState)) {
            return false;
        }
        ModuleUiState moduleUiState = (ModuleUiState) obj;
        // xposedFrameworkName is dereferenced directly, so equals requires it to be non-null on
        // this instance. androidRestartNeeded goes through the null-tolerant comparison.
        if (this.moduleActive != moduleUiState.moduleActive || this.devMode != moduleUiState.devMode || this.systemUIRestartNeeded != moduleUiState.systemUIRestartNeeded || !ObjectUtils.equalsNullable(this.androidRestartNeeded, moduleUiState.androidRestartNeeded) || !this.xposedFrameworkName.equals(moduleUiState.xposedFrameworkName) || this.xposedApiVersion != moduleUiState.xposedApiVersion) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds moduleActive, devMode and systemUIRestartNeeded in that order through
        // hashBooleanCombine.
        int iHashBooleanCombine = ObjectUtils.hashBooleanCombine(this.systemUIRestartNeeded, ObjectUtils.hashBooleanCombine(this.devMode, Boolean.hashCode(this.moduleActive) * 31, 31), 31);
        Boolean bool = this.androidRestartNeeded;
        // Adds androidRestartNeeded's hash (0 when null), multiplies by 31, adds the framework
        // name's hash, multiplies by 31 again and adds the API version. A null name throws here.
        return Integer.hashCode(this.xposedApiVersion) + ((this.xposedFrameworkName.hashCode() + ((iHashBooleanCombine + (bool == null ? 0 : bool.hashCode())) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "ModuleUiState(moduleActive=" + this.moduleActive + ", devMode=" + this.devMode + ", systemUIRestartNeeded=" + this.systemUIRestartNeeded
                + ", androidRestartNeeded=" + this.androidRestartNeeded + ", xposedFrameworkName=" + this.xposedFrameworkName + ", xposedApiVersion=" + this.xposedApiVersion + ")";
    }
}
