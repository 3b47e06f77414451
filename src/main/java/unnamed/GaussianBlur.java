package unnamed;

/**
 * Blur of ARGB pixels in place, approximating a Gaussian by three box blurs per axis. Edges are
 * clamped, so the border colour extends outwards.
 */
public final class GaussianBlur {
    /**
     * Blurs pixels (width x height, row-major) with the given radius; scratch must hold as many
     * ints. A radius below 1 leaves the pixels as they are.
     */
    public static void blur(int width, int height, int radius, int[] pixels, int[] scratch) {
        if (radius < 1 || width <= 0 || height <= 0) {
            return;
        }
        // Three passes of radius r/sqrt(3) give about the spread of one Gaussian of sigma r/2.
        int box = Math.max(1, Math.round(radius / 1.7320508f));
        for (int pass = 0; pass < 3; pass++) {
            boxPass(pixels, scratch, width, height, box, 1, width);
            boxPass(scratch, pixels, height, width, box, width, 1);
        }
    }

    /**
     * One box blur along lines of length count, reading in and writing out; step moves along a
     * line and lineStep to the next line.
     */
    private static void boxPass(int[] in, int[] out, int count, int lines, int radius, int step, int lineStep) {
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0;
            int r = 0;
            int g = 0;
            int b = 0;
            for (int i = -radius; i <= radius; i++) {
                int pixel = in[start + Math.min(Math.max(i, 0), count - 1) * step];
                a += pixel >>> 24;
                r += (pixel >> 16) & 0xFF;
                g += (pixel >> 8) & 0xFF;
                b += pixel & 0xFF;
            }
            for (int i = 0; i < count; i++) {
                out[start + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int leaving = in[start + Math.max(i - radius, 0) * step];
                int entering = in[start + Math.min(i + radius + 1, count - 1) * step];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
                g += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
                b += (entering & 0xFF) - (leaving & 0xFF);
            }
        }
    }
}
