package unnamed;

import kotlin.text.StringsKt;

/**
 * The text check the color inputs use: blank is empty or whitespace only (kotlin's isBlank).
 */
public final class BasePlugin {
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
