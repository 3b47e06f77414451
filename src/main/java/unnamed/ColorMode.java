package unnamed;

import com.JaltaTix.xposedmodule.R;

import java.util.Arrays;
import java.util.List;

/** How the background colour follows the theme; colorValue is the label, the position is stored. */
public enum ColorMode {
    LIGHT(R.string.color_mode_light),
    DARK(R.string.color_mode_dark),
    AUTO(R.string.color_mode_auto);

    public static final List<ColorMode> entries = Arrays.asList(values());

    public final int colorValue;

    ColorMode(int colorValue) {
        this.colorValue = colorValue;
    }
}
