/*
 * Low-level writer whose write methods append JSON text for primitives and quoted, escaped strings
 * to a JsonTextBuffer, while writeFloatsIfChanged keeps the last finite 3x3 matrix it accepted in
 * a float array.
 */
package unnamed;

/**
 * writer's type depends on the method. The write methods cast it to JsonTextBuffer, and
 * writeFloatsIfChanged to float[].
 */
public class ValueWriter {
    /**
     * Set once writeFloatsIfChanged stores a matrix; reset clears it so the next valid matrix is
     * stored unconditionally.
     */
    public boolean initialized;
    public Object writer;

    public void beginValue() {
    }

    public void endValue() {
    }

    public void reset() {
        this.initialized = false;
    }

    public void writeByte(byte v) {
        ((JsonTextBuffer) this.writer).append(String.valueOf(v));
    }

    /**
     * Reserves one char, then writes it raw with no quoting or escaping.
     */
    public void writeChar(char v) {
        JsonTextBuffer ref = (JsonTextBuffer) this.writer;
        ref.ensureCapacity(ref.position, 1);
        char[] dest = (char[]) ref.buffer;
        int targetOffset = ref.position;
        ref.position = targetOffset + 1;
        dest[targetOffset] = v;
    }

    public void writeShort(short v) {
        ((JsonTextBuffer) this.writer).append(String.valueOf(v));
    }

    public void writeInt(int v) {
        ((JsonTextBuffer) this.writer).append(String.valueOf(v));
    }

    public void writeLong(long v) {
        ((JsonTextBuffer) this.writer).append(String.valueOf(v));
    }

    // Writes v in quotes; once a character needs escaping, the rest is written escaped.
    public void writeString(String v) {
        JsonTextBuffer ref = (JsonTextBuffer) this.writer;
        // Reserves room for v plus two quotes, enough for the path where nothing needs escaping.
        ref.ensureCapacity(ref.position, v.length() + 2);
        char[] data = (char[]) ref.buffer;
        int quoteIndex = ref.position;
        int start = quoteIndex + 1;
        data[quoteIndex] = '\"';
        int length = v.length();
        // The string is copied first and scanned in place, so the common path only has to add the
        // closing quote.
        v.getChars(0, length, data, start);
        int endIndex = length + start;
        for (int index = start; index < endIndex; index++) {
            char c = data[index];
            // Characters at or beyond the flags table length never need escaping.
            if (c < JsonEscapes.flags.length && JsonEscapes.flags[c] != 0) {
                int stringLength = v.length();
                // From the first flagged character, output is rebuilt from v starting at that
                // index, overwriting the copied tail.
                for (int escapesFrom = index - start; escapesFrom < stringLength; escapesFrom++) {
                    // Each step reserves two chars, enough for a backslash escape; replacement
                    // strings reserve their own length.
                    ref.ensureCapacity(index, 2);
                    char current = v.charAt(escapesFrom);
                    if (current < JsonEscapes.flags.length) {
                        byte flag = JsonEscapes.flags[current];
                        if (flag != 0) {
                            // Flag 1 selects a whole replacement string; any other non-zero flag
                            // is written as the char following a backslash.
                            if (flag == 1) {
                                String escapeSequence = JsonEscapes.replacements[current];
                                escapeSequence.getClass();
                                ref.ensureCapacity(index, escapeSequence.length());
                                escapeSequence.getChars(0, escapeSequence.length(), (char[]) ref.buffer, index);
                                // Position advances past the escape, and index follows it.
                                index = ref.position = escapeSequence.length() + index;
                                continue;
                            }
                            char[] buffer = (char[]) ref.buffer;
                            buffer[index] = '\\';
                            buffer[index + 1] = (char) flag;
                            index += 2;
                            ref.position = index;
                            continue;
                        }
                    }
                    ((char[]) ref.buffer)[index] = current;
                    index++;
                }
                // Closing quote after the escaped text; position ends just past it.
                ref.ensureCapacity(index, 1);
                ((char[]) ref.buffer)[index] = '\"';
                ref.position = index + 1;
                return;
            }
        }
        data[endIndex] = '\"';
        ref.position = endIndex + 1;
    }

    // Stores a finite 3x3 matrix; returns true when the stored one changed.
    public boolean writeFloatsIfChanged(float[] matrix) {
        float[] current = (float[]) this.writer;
        matrix.getClass();
        // Arrays shorter than nine, or with NaN or infinity among the first nine values, are
        // rejected and nothing is stored.
        if (matrix.length < 9) {
            return false;
        }
        for (int i = 0; i < 9; i++) {
            if (!(Math.abs(matrix[i]) <= Float.MAX_VALUE)) {
                return false;
            }
        }
        // The first valid matrix after construction or reset always counts as a change.
        if (!this.initialized) {
            ArrayHelpers.copyFloats(matrix, current, 6);
            this.initialized = true;
            return true;
        }
        current.getClass();
        // Any differing element triggers a store; because != is used, -0 and 0 count as equal.
        for (int i2 = 0; i2 < 9; i2++) {
            if (current[i2] != matrix[i2]) {
                ArrayHelpers.copyFloats(matrix, current, 6);
                this.initialized = true;
                return true;
            }
        }
        // An identical matrix leaves the stored state untouched.
        return false;
    }
}
