/*
 * Tracks a box in 15-bit RGB space over the histogram colors at positions firstIndex to lastIndex.
 * shrink, which the constructor runs, rescans that range to find tight per-channel bounds and the
 * summed count. volume multiplies the inclusive extents of those bounds.
 */
package unnamed;

public final class ColorBox {
    public final Quantizer histogram;
    public final int firstIndex;
    /**
     * This is the mutable, inclusive end of the range. Bounds and population are recomputed only
     * by shrink, so shrink must run again after this changes.
     */
    public int lastIndex;
    public int rMin;
    public int rMax;
    public int gMin;
    public int gMax;
    public int bMin;
    public int bMax;
    public int population;

    public ColorBox(Quantizer histogram, int firstIndex, int lastIndex) {
        this.histogram = histogram;
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
        shrink();
    }

    public final void shrink() {
        Quantizer histogram = this.histogram;
        int[] colors = (int[]) histogram.values;
        int[] counts = (int[]) histogram.counts;
        int population = 0;
        int rMax = Integer.MIN_VALUE;
        int gMax = Integer.MIN_VALUE;
        int bMax = Integer.MIN_VALUE;
        int rMin = Integer.MAX_VALUE;
        int gMin = Integer.MAX_VALUE;
        int bMin = Integer.MAX_VALUE;
        for (int index = this.firstIndex; index <= this.lastIndex; index++) {
            int color = colors[index];
            // counts is indexed by the packed color value itself, not by its position in colors.
            population += counts[color];
            // Each channel takes five bits. Color 1091 (1<<10 | 2<<5 | 3) gives red 1, green 2 and
            // blue 3.
            int red = (color >> 10) & 31;
            int green = (color >> 5) & 31;
            int blue = color & 31;
            if (red > rMax) {
                rMax = red;
            }
            if (red < rMin) {
                rMin = red;
            }
            if (green > gMax) {
                gMax = green;
            }
            if (green < gMin) {
                gMin = green;
            }
            if (blue > bMax) {
                bMax = blue;
            }
            if (blue < bMin) {
                bMin = blue;
            }
        }
        this.rMin = rMin;
        this.rMax = rMax;
        this.gMin = gMin;
        this.gMax = gMax;
        this.bMin = bMin;
        this.bMax = bMax;
        this.population = population;
    }

    public final int volume() {
        // Multiplies the inclusive extents of the three channels. Red 2..5, green 0..0 and blue
        // 1..3 give 4 * 1 * 3 = 12.
        return ((this.gMax - this.gMin) + 1) * ((this.rMax - this.rMin) + 1) * ((this.bMax - this.bMin) + 1);
    }
}
