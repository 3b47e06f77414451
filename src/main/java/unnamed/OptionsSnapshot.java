package unnamed;

import java.util.List;

/** The annotations captured for a descriptor being built. */
public final class OptionsSnapshot {
    public List items;
}
