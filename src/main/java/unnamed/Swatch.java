package unnamed;

/**
 * One palette colour and how many pixels it stands for (androidx Palette.Swatch); index is the
 * colour the palette marks as used.
 */
public final class Swatch {
    public final int rgb;
    public final int population;
    public final int index;
    private float[] hsl;

    public Swatch(int rgb, int population) {
        this.rgb = rgb;
        this.population = population;
        this.index = rgb;
    }

    public final float[] getHsl() {
        if (this.hsl == null) {
            this.hsl = new float[3];
            ColorUtils.colorToHsl((this.rgb >> 16) & 0xFF, (this.rgb >> 8) & 0xFF, this.rgb & 0xFF, this.hsl);
        }
        return this.hsl;
    }
}
