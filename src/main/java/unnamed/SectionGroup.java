package unnamed;

import com.JaltaTix.xposedmodule.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The pages (tabs) of the settings screen, in pager order; each holds the sections named after it. */
public enum SectionGroup {
    Home(R.string.entry_basic),
    Icon(R.string.entry_icon),
    Display(R.string.entry_display),
    Background(R.string.entry_background),
    Module(R.string.entry_about);

    public static final List<SectionGroup> ALL = Collections.unmodifiableList(Arrays.asList(values()));

    public final int titleRes;

    SectionGroup(int titleRes) {
        this.titleRes = titleRes;
    }

    /** The group a section belongs to, by the prefix of its name; Scope sits on the home page. */
    public static SectionGroup of(String sectionName) {
        for (SectionGroup group : values()) {
            if (sectionName.startsWith(group.name())) {
                return group;
            }
        }
        return Home;
    }
}
