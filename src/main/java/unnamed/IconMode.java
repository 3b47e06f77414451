package unnamed;

import com.JaltaTix.xposedmodule.R;

import java.util.Arrays;
import java.util.List;

/** The shrink-icon choices, stored by position: never, only small non-adaptive icons, always. */
public enum IconMode {
    NEVER(R.string.shrink_icon_never),
    SMALL_ONLY(R.string.shrink_icon_small_only),
    ALWAYS(R.string.shrink_icon_always);

    public static final List<IconMode> entries = Arrays.asList(values());

    public final int labelRes;

    IconMode(int labelRes) {
        this.labelRes = labelRes;
    }
}
