package unnamed;

import com.JaltaTix.xposedmodule.R;

import java.util.Arrays;
import java.util.List;

/** The background colour choices; colorValue is the label, the position is the stored value. */
public enum ColorOption {
    DEFAULT(R.string.bg_color_default),
    FROM_ICON(R.string.bg_color_from_icon),
    SYSTEM(R.string.bg_color_system),
    CUSTOM(R.string.bg_color_custom);

    public static final List<ColorOption> options = Arrays.asList(values());

    public final int colorValue;

    ColorOption(int colorValue) {
        this.colorValue = colorValue;
    }
}
