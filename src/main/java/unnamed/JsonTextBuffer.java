package unnamed;

import java.util.Arrays;

/**
 * Growable char buffer the JSON composer ValueWriter writes into (kotlinx JsonToStringWriter);
 * toString gives the text written so far.
 */
public final class JsonTextBuffer {
    public char[] buffer = new char[128];
    public int position;

    /**
     * Grows the buffer so that additional more chars fit after oldSize; position is unchanged.
     */
    public void ensureCapacity(int oldSize, int additional) {
        int needed = oldSize + additional;
        if (this.buffer.length < needed) {
            this.buffer = Arrays.copyOf(this.buffer, Math.max(needed, oldSize * 2));
        }
    }

    public void append(String text) {
        ensureCapacity(this.position, text.length());
        text.getChars(0, text.length(), this.buffer, this.position);
        this.position += text.length();
    }

    public void write(String text) {
        append(text);
    }

    @Override
    public String toString() {
        return new String(this.buffer, 0, this.position);
    }
}
