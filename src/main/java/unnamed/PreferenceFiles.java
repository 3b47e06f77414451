package unnamed;

/** The files of the settings app's appearance: skin and capture preferences, background preferences and directory. */
public final class PreferenceFiles {
    public final String name;
    public final String captureName;
    public final String preferencesName;
    public final String backgroundDirectory;

    public PreferenceFiles(String name, String captureName, String preferencesName, String backgroundDirectory) {
        this.name = name;
        this.captureName = captureName;
        this.preferencesName = preferencesName;
        this.backgroundDirectory = backgroundDirectory;
    }
}
