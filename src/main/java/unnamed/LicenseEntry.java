/*
 * Lists the projects credited in the app, each as four strings set once in the constructor and
 * never changed afterwards.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/** An open-source project the app uses, shown on the About page; a tap opens its url. */
public final class LicenseEntry {
    /**
     * Arrays.asList gives a fixed-size list: set can replace an entry, but add or remove throws
     * UnsupportedOperationException.
     */
    public static final List<LicenseEntry> licenses = Arrays.asList(
            new LicenseEntry("JetBrains", "kotlin", "Apache License 2.0", "https://github.com/JetBrains/kotlin"),
            new LicenseEntry("Kotlin", "kotlinx.coroutines", "Apache License 2.0", "https://github.com/Kotlin/kotlinx.coroutines"),
            new LicenseEntry("Kotlin", "kotlinx.serialization", "Apache License 2.0", "https://github.com/Kotlin/kotlinx.serialization"),
            new LicenseEntry("InsertKoinIO", "koin", "Apache License 2.0", "https://github.com/InsertKoinIO/koin"),
            new LicenseEntry("androidx", "androidx", "Apache License 2.0", "https://github.com/androidx/androidx"),
            new LicenseEntry("LuckyPray", "DexKit", "LGPL-3.0", "https://github.com/LuckyPray/DexKit"),
            new LicenseEntry("libxposed", "api", "Apache License 2.0", "https://github.com/libxposed/api"));

    public final String author;
    public final String name;
    /**
     * In every entry listed above, summary holds the license name.
     */
    public final String summary;
    public final String url;

    public LicenseEntry(String author, String name, String summary, String url) {
        this.author = author;
        this.name = name;
        this.summary = summary;
        this.url = url;
    }
}
