/*
 * A map entry that also holds prev and next links to other ChainEntry objects, so entries can be
 * strung into a doubly linked chain; equality uses key and value identity, and setValue always
 * throws.
 */
package unnamed;

import java.util.Map;

public final class ChainEntry implements Map.Entry {
    public ProviderHolder key;
    public Object value;
    public ChainEntry prev;
    public ChainEntry next;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ChainEntry)) {
            return false;
        }
        ChainEntry chainEntry = (ChainEntry) obj;
        // Key and value are compared with ==, so entries holding equal but distinct objects are
        // unequal.
        if (this.key != chainEntry.key) {
            return false;
        }
        return this.value == chainEntry.value;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        // Key and value must both be non-null here; entries that are equal share the same objects,
        // so their hashes match.
        int keyHash = this.key.hashCode();
        return this.value.hashCode() ^ keyHash;
    }

    @Override
    public final Object setValue(Object obj) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
