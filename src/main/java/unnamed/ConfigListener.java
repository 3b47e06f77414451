package unnamed;

import java.util.Objects;

/** A renderer registered for one liquid activation (id and key) under its own tag. */
public final class ConfigListener {
    public final int id;
    public final String key;
    public final String tag;

    public ConfigListener(int id, String key, String tag) {
        this.id = id;
        this.key = key;
        this.tag = tag;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ConfigListener && id == ((ConfigListener) other).id
                && key.equals(((ConfigListener) other).key) && tag.equals(((ConfigListener) other).tag);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, key, tag);
    }
}
