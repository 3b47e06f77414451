/*
 * Immutable value holding the split-screen and blur flags and a palette style, with field-wise
 * equals, a matching hashCode and a readable toString; copy builds a changed instance.
 */
package unnamed;

public final class NativeUiConfig {
    public final boolean isBlurEnabled;
    public final boolean isSplitScreenEnabled;
    public final int paletteStyle;

    public NativeUiConfig(boolean isSplitScreenEnabled, boolean isBlurEnabled, int paletteStyle) {
        this.isSplitScreenEnabled = isSplitScreenEnabled;
        this.isBlurEnabled = isBlurEnabled;
        this.paletteStyle = paletteStyle;
    }

    /**
     * Each set flag bit keeps the original's field instead of the passed argument: bit 1 keeps
     * split screen, bit 2 keeps blur and bit 4 keeps palette style. Example: copy(c, true, false,
     * 5, 3) keeps both booleans from c and sets paletteStyle to 5.
     */
    public static NativeUiConfig copy(NativeUiConfig original, boolean isSplitScreenEnabled, boolean isBlurEnabled, int paletteStyle, int flags) {
        if ((flags & 1) != 0) {
            isSplitScreenEnabled = original.isSplitScreenEnabled;
        }
        if ((flags & 2) != 0) {
            isBlurEnabled = original.isBlurEnabled;
        }
        if ((flags & 4) != 0) {
            paletteStyle = original.paletteStyle;
        }
        return new NativeUiConfig(isSplitScreenEnabled, isBlurEnabled, paletteStyle);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NativeUiConfig)) {
            return false;
        }
        NativeUiConfig that = (NativeUiConfig) other;
        if (this.isSplitScreenEnabled != that.isSplitScreenEnabled) {
            return false;
        }
        if (this.isBlurEnabled != that.isBlurEnabled) {
            return false;
        }
        return this.paletteStyle == that.paletteStyle;
    }

    @Override
    public final int hashCode() {
        // Folds in split screen, blur and palette style, in that order, with factor 31, covering
        // the same three fields that equals compares.
        int result = Boolean.hashCode(this.isSplitScreenEnabled) * 31;
        return ObjectUtils.hashBooleanCombine(this.isBlurEnabled, result, 31) + Integer.hashCode(this.paletteStyle);
    }

    @Override
    public final String toString() {
        return "NativeUiConfig(isSplitScreenEnabled=" + this.isSplitScreenEnabled + ", isBlurEnabled=" + this.isBlurEnabled + ", paletteStyle=" + this.paletteStyle + ")";
    }
}
