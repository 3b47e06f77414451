package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The draft of an app list screen: the stored baseline (savedChecked, savedConfig) and the working
 * copies the list edits (checked: the chosen packages, config: package to value).
 */
public final class ItemSink {
    public Set savedChecked;
    public Map savedConfig;
    public Set checked;
    public LinkedHashMap config;
}
