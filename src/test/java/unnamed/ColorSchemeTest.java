/*
 * Checks ColorScheme palettes under a plain Application: style 0 is the classic palette, and style
 * 1 takes the system accent. Contrast is judged by luminance above or below 0.5. A light palette
 * needs a bright background with dark text, and the night qualifier must flip both.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorSchemeTest {
    private static float luminance(int color) {
        return Color.luminance(color);
    }

    @Test
    public void classicPaletteIsLightByDay() {
        Application context = RuntimeEnvironment.getApplication();
        ColorScheme light = ColorScheme.forStyle(context, 0);
        // The classic primary is a fixed colour, not the system accent.
        assertEquals(0xFF2469CE, light.primary);
        assertTrue(luminance(light.background) > 0.5f);
        assertTrue(luminance(light.primaryText) < 0.5f);
        // Palettes are values: the backdrop cache keys on them.
        ColorScheme again = ColorScheme.forStyle(context, 0);
        // Two palettes built the same way must be equal and hash the same.
        assertEquals(light, again);
        assertEquals(light.hashCode(), again.hashCode());
    }

    @Test
    @Config(qualifiers = "night")
    public void classicPaletteIsDarkAtNight() {
        ColorScheme dark = ColorScheme.forStyle(RuntimeEnvironment.getApplication(), 0);
        assertTrue(luminance(dark.background) < 0.5f);
        assertTrue(luminance(dark.primaryText) > 0.5f);
    }

    @Test
    public void dynamicPaletteTakesTheSystemAccentAndTintsTheBackground() {
        Application context = RuntimeEnvironment.getApplication();
        ColorScheme dynamic = ColorScheme.forStyle(context, 1);
        // The dynamic primary must equal the platform's system_accent1_600 colour.
        assertEquals(context.getColor(android.R.color.system_accent1_600), dynamic.primary);
        // The palettes are built directly with only the seed colours changed; red and blue seeds
        // must give different backgrounds and unequal palettes.
        ColorScheme red = ColorScheme.createPalette(false, 0xFFFF0000, -1, 0xFFFF0000, 0xFFFF0000);
        ColorScheme blue = ColorScheme.createPalette(false, 0xFF0000FF, -1, 0xFF0000FF, 0xFF0000FF);
        assertNotEquals(red.background, blue.background);
        assertNotEquals(red, blue);
    }
}
