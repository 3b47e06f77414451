package unnamed;

/**
 * JSON string escapes (kotlinx ESCAPE_STRINGS / ESCAPE_MARKERS). For a char c below flags.length,
 * flags[c] is 0 when c is written as is, 1 when replacements[c] (a \\u00XX form) is written, or
 * the letter written after a backslash.
 */
public final class JsonEscapes {
    public static final byte[] flags = new byte[93];
    public static final String[] replacements = new String[93];

    static {
        for (int c = 0; c < 32; c++) {
            flags[c] = 1;
            replacements[c] = String.format("\\u%04x", c);
        }
        escape('"', '"');
        escape('\\', '\\');
        escape('\t', 't');
        escape('\b', 'b');
        escape('\n', 'n');
        escape('\r', 'r');
        escape('\f', 'f');
    }

    private static void escape(char c, char letter) {
        flags[c] = (byte) letter;
        replacements[c] = "\\" + letter;
    }

    /**
     * Appends text in quotes with every char that needs it escaped.
     */
    public static void printQuoted(StringBuilder builder, String text) {
        builder.append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < replacements.length && replacements[c] != null) {
                builder.append(replacements[c]);
            } else {
                builder.append(c);
            }
        }
        builder.append('"');
    }
}
