/*
 * Mutable holder tying an ActivityInfo to its enabled and exported flags, a rule, a payload and a
 * priority.
 */
package unnamed;

import android.content.pm.ActivityInfo;

public final class ActivityCandidate {
    public boolean enabled;
    public ActivityInfo activityInfo;
    public boolean exported;
    public IconResult rule;
    public Object payload;
    public Integer priority;
}
