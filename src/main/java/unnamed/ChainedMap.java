/*
 * A map with fast keyed lookup whose iteration follows insertion order. put goes through addKey,
 * which probes hashArray downwards from the key's slot and appends new keys at the end of the
 * entry arrays. addKey grows the arrays or rehashes when they are full or a probe runs too long.
 * removeAt clears the entry and repairs its probe chain, so lookups still reach keys stored past
 * the hole. After build sets isReadOnly, put, putAll, remove and clear throw.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.markers.KMutableMap;

/**
 * Insertion-ordered hash map built once and then frozen (kotlin's MapBuilder). Keys and values sit
 * in parallel arrays in insertion order; hashArray holds, per hash slot, the entry index plus 1 (0
 * free, -1 removed), found by linear probing downwards; hashes holds each entry's hash slot, or -1
 * for a removed entry. size counts used entry slots, count the live entries.
 */
public final class ChainedMap implements Map, KMutableMap {
    /**
     * A key's slot is its hash code multiplied by this constant, with only the top bits kept.
     */
    private static final int MAGIC = -1640531527;
    private static final int INITIAL_MAX_PROBE_DISTANCE = 2;
    /**
     * Marks a removed slot in hashArray or a removed entry in hashes, and doubles as the not-found
     * result of the lookups.
     */
    private static final int TOMBSTONE = -1;

    public Object[] keysArray;
    public Object[] valuesArray;
    public int[] hashes;
    public int[] hashArray;
    /**
     * The longest probe any stored key needed; lookups stop after this many steps, and only addKey
     * changes it, always upwards.
     */
    public int maxProbeDistance;
    public int size;
    /**
     * The right shift that makes the multiplied hash fit hashArray: 16 slots have 27 leading
     * zeros, so the shift is 28 and 4 bits remain, giving slots 0 to 15.
     */
    public int hashShift;
    public int modCount;
    public int count;
    public boolean isReadOnly;

    public ChainedMap() {
        this(8);
    }

    public ChainedMap(int initialCapacity) {
        if (initialCapacity < 0) {
            throw new IllegalArgumentException("capacity must be non-negative.");
        }
        this.keysArray = new Object[initialCapacity];
        this.hashes = new int[initialCapacity];
        // Example: capacity 8 gives highestOneBit(24) = 16 slots, so the table has more than 1.5
        // slots per entry.
        int hashSize = computeHashSize(initialCapacity);
        this.hashArray = new int[hashSize];
        this.maxProbeDistance = INITIAL_MAX_PROBE_DISTANCE;
        this.hashShift = Integer.numberOfLeadingZeros(hashSize) + 1;
    }

    private static int computeHashSize(int capacity) {
        // A capacity of 0 still gets highestOneBit(3) = 2 slots.
        return Integer.highestOneBit(Math.max(capacity, 1) * 3);
    }

    /** Freezes the map: every later change throws. */
    public final ChainedMap build() {
        // Building a map twice throws, because it is already read-only.
        checkIsMutable();
        this.isReadOnly = true;
        return this;
    }

    public final void checkIsMutable() {
        if (this.isReadOnly) {
            throw new UnsupportedOperationException();
        }
    }

    private int hashSize() {
        return this.hashArray.length;
    }

    private int hash(Object key) {
        // A null key always goes to slot 0.
        return key == null ? 0 : (key.hashCode() * MAGIC) >>> this.hashShift;
    }

    private Object[] allocateValuesArray() {
        // The values array is created on the first put; until then only key lookups, which fail,
        // touch the map.
        if (this.valuesArray == null) {
            this.valuesArray = new Object[this.keysArray.length];
        }
        return this.valuesArray;
    }

    private void registerModification() {
        this.modCount++;
    }

    private void ensureExtraCapacity(int extra) {
        int capacity = this.keysArray.length;
        int spare = capacity - this.size;
        int gaps = this.size - this.count;
        // Removed entries are reclaimed instead of growing when they cover the need and make up at
        // least a quarter of capacity. Example: capacity 8, size 8 and count 5 give 3 gaps, which
        // is at least 2, so adding one key rehashes in place.
        if (spare < extra && gaps + spare >= extra && gaps >= capacity / 4) {
            rehash(hashSize());
            return;
        }
        int minCapacity = this.size + extra;
        // An overflow of size + extra past the int range shows up as a negative value.
        if (minCapacity < 0) {
            throw new OutOfMemoryError();
        }
        if (minCapacity > capacity) {
            // Capacity grows by half, or to the exact need if that is larger; 8 becomes 12.
            int newCapacity = Math.max(capacity + (capacity >> 1), minCapacity);
            this.keysArray = Arrays.copyOf(this.keysArray, newCapacity);
            if (this.valuesArray != null) {
                this.valuesArray = Arrays.copyOf(this.valuesArray, newCapacity);
            }
            this.hashes = Arrays.copyOf(this.hashes, newCapacity);
            int newHashSize = computeHashSize(newCapacity);
            // The table is rebuilt only when it must get larger; going from 8 to 12 entries takes
            // it from 16 to 32 slots.
            if (newHashSize > hashSize()) {
                rehash(newHashSize);
            }
        }
    }

    private void compact() {
        // Live entries slide down over removed ones and keep their order; hashes is left alone
        // because rehash recomputes it for every kept index.
        int j = 0;
        for (int i = 0; i < this.size; i++) {
            if (this.hashes[i] >= 0) {
                this.keysArray[j] = this.keysArray[i];
                if (this.valuesArray != null) {
                    this.valuesArray[j] = this.valuesArray[i];
                }
                j++;
            }
        }
        Arrays.fill(this.keysArray, j, this.size, null);
        if (this.valuesArray != null) {
            Arrays.fill(this.valuesArray, j, this.size, null);
        }
        this.size = j;
    }

    private void rehash(int newHashSize) {
        registerModification();
        if (this.size > this.count) {
            compact();
        }
        // A new table size needs a new shift; a table of the same size is just wiped.
        if (newHashSize != hashSize()) {
            this.hashArray = new int[newHashSize];
            this.hashShift = Integer.numberOfLeadingZeros(newHashSize) + 1;
        } else {
            Arrays.fill(this.hashArray, 0);
        }
        for (int i = 0; i < this.size; i++) {
            // Each key is reinserted within maxProbeDistance, and that can only fail if a key's
            // hash code changed after it was stored.
            if (!putRehash(i)) {
                throw new IllegalStateException("This cannot happen with fixed magic multiplier and grow-only hash array. Have object hashCodes changed?");
            }
        }
    }

    private boolean putRehash(int i) {
        int hash = hash(this.keysArray[i]);
        int probesLeft = this.maxProbeDistance;
        while (true) {
            if (this.hashArray[hash] == 0) {
                // The index is stored plus 1 so that 0 can mean an empty slot.
                this.hashArray[hash] = i + 1;
                this.hashes[i] = hash;
                return true;
            }
            if (--probesLeft < 0) {
                return false;
            }
            // Probing walks downwards and wraps from slot 0 to the last slot.
            if (hash-- == 0) {
                hash = hashSize() - 1;
            }
        }
    }

    /** The entry index of key, or -1 when it is absent. */
    public final int indexOfKey(Object key) {
        int hash = hash(key);
        int probesLeft = this.maxProbeDistance;
        while (true) {
            int index = this.hashArray[hash];
            // An empty slot ends the chain, so the key is absent; removed slots hold negative
            // values and are stepped over.
            if (index == 0) {
                return TOMBSTONE;
            }
            if (index > 0 && ObjectUtils.areEqual(this.keysArray[index - 1], key)) {
                return index - 1;
            }
            if (--probesLeft < 0) {
                return TOMBSTONE;
            }
            if (hash-- == 0) {
                hash = hashSize() - 1;
            }
        }
    }

    /** The index of the last live entry holding value, or -1. */
    public final int indexOfValue(Object value) {
        // Scans from the newest entry backwards and skips removed ones, so it takes time linear in
        // size.
        int i = this.size;
        while (--i >= 0) {
            if (this.hashes[i] >= 0 && ObjectUtils.areEqual(this.valuesArray[i], value)) {
                return i;
            }
        }
        return TOMBSTONE;
    }

    /** The entry index of a new key, or -(index + 1) of a key already there. */
    private int addKey(Object key) {
        checkIsMutable();
        retry:
        while (true) {
            int hash = hash(key);
            // A new key may probe up to twice the current limit, capped at half the table, before
            // the table is doubled.
            int tentativeMaxProbeDistance = Math.min(this.maxProbeDistance * 2, hashSize() / 2);
            int probeDistance = 0;
            while (true) {
                int index = this.hashArray[hash];
                if (index <= 0) {
                    // A free or removed slot was found but the entry arrays are full; after
                    // growing, hashing starts again because a rehash moves keys to new slots.
                    if (this.size >= this.keysArray.length) {
                        ensureExtraCapacity(1);
                        continue retry;
                    }
                    int putIndex = this.size++;
                    this.keysArray[putIndex] = key;
                    this.hashes[putIndex] = hash;
                    this.hashArray[hash] = putIndex + 1;
                    this.count++;
                    registerModification();
                    // Raising the limit keeps later lookups of this key from stopping short of it.
                    if (probeDistance > this.maxProbeDistance) {
                        this.maxProbeDistance = probeDistance;
                    }
                    return putIndex;
                }
                if (ObjectUtils.areEqual(this.keysArray[index - 1], key)) {
                    // -index equals -(entry index + 1), because hashArray stores indices plus 1.
                    return -index;
                }
                // A probe that runs too long doubles the table and retries, instead of letting
                // chains grow.
                if (++probeDistance > tentativeMaxProbeDistance) {
                    rehash(hashSize() * 2);
                    continue retry;
                }
                if (hash-- == 0) {
                    hash = hashSize() - 1;
                }
            }
        }
    }

    /** Removes the entry at index and patches the probe chain it was part of. */
    public final void removeAt(int index) {
        this.keysArray[index] = null;
        if (this.valuesArray != null) {
            this.valuesArray[index] = null;
        }
        // The entry slot stays used until a compaction, so size is unchanged and only count drops.
        removeHashAt(this.hashes[index]);
        this.hashes[index] = TOMBSTONE;
        this.count--;
        registerModification();
    }

    private void removeHashAt(int removedHash) {
        int hash = removedHash;
        int hole = removedHash;
        int probeDistance = 0;
        // Limits how far past the hole entries are examined; once it runs out, the hole is left as
        // a removed marker.
        int patchAttemptsLeft = Math.min(this.maxProbeDistance * 2, hashSize() / 2);
        while (true) {
            if (hash-- == 0) {
                hash = hashSize() - 1;
            }
            // No entry further down can have probed through the hole, so the hole becomes empty.
            if (++probeDistance > this.maxProbeDistance) {
                this.hashArray[hole] = 0;
                return;
            }
            int index = this.hashArray[hash];
            if (index == 0) {
                this.hashArray[hole] = 0;
                return;
            }
            // A removed slot cannot move, so the old hole is marked removed and probing continues
            // from this slot as the new hole.
            if (index < 0) {
                this.hashArray[hole] = TOMBSTONE;
                hole = hash;
                probeDistance = 0;
            } else {
                int otherHash = hash(this.keysArray[index - 1]);
                // An entry whose home slot is at least probeDistance above this slot, counted
                // modulo the table size, probed through the hole. It moves up into the hole, and
                // its old slot becomes the new hole.
                if (((otherHash - hash) & (hashSize() - 1)) >= probeDistance) {
                    this.hashArray[hole] = index;
                    this.hashes[index - 1] = hole;
                    hole = hash;
                    probeDistance = 0;
                }
            }
            if (--patchAttemptsLeft < 0) {
                this.hashArray[hole] = TOMBSTONE;
                return;
            }
        }
    }

    @Override
    public final int size() {
        // count leaves out removed entries that still take up array slots.
        return this.count;
    }

    @Override
    public final boolean isEmpty() {
        return this.count == 0;
    }

    @Override
    public final boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    @Override
    public final boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    @Override
    public final Object get(Object key) {
        int index = indexOfKey(key);
        return index < 0 ? null : this.valuesArray[index];
    }

    @Override
    public final Object put(Object key, Object value) {
        int index = addKey(key);
        Object[] values = allocateValuesArray();
        if (index < 0) {
            // An existing key keeps its place in insertion order, and only its value changes.
            Object previous = values[-index - 1];
            values[-index - 1] = value;
            return previous;
        }
        values[index] = value;
        return null;
    }

    @Override
    public final void putAll(Map from) {
        // The check comes first, so a frozen map throws even for an empty argument.
        checkIsMutable();
        for (Object object : from.entrySet()) {
            Map.Entry entry = (Map.Entry) object;
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Object remove(Object key) {
        checkIsMutable();
        int index = indexOfKey(key);
        if (index < 0) {
            return null;
        }
        Object previous = this.valuesArray[index];
        removeAt(index);
        return previous;
    }

    @Override
    public final void clear() {
        checkIsMutable();
        for (int i = 0; i < this.size; i++) {
            int hash = this.hashes[i];
            if (hash >= 0) {
                this.hashArray[hash] = 0;
                this.hashes[i] = TOMBSTONE;
            }
        }
        Arrays.fill(this.keysArray, 0, this.size, null);
        if (this.valuesArray != null) {
            Arrays.fill(this.valuesArray, 0, this.size, null);
        }
        this.count = 0;
        this.size = 0;
        registerModification();
    }

    @Override
    public final Set keySet() {
        // Kind 1 of the view gives keys and kind 0 gives entries.
        return new MapEntrySetView(this, (byte) 1);
    }

    @Override
    public final Collection values() {
        return new MapValues(this);
    }

    @Override
    public final Set entrySet() {
        return new MapEntrySetView(this, (byte) 0);
    }

    /** True when every element is a Map.Entry whose key is here with an equal value. */
    public final boolean containsAllEntries(Collection entries) {
        for (Object object : entries) {
            if (!(object instanceof Map.Entry)) {
                return false;
            }
            Map.Entry entry = (Map.Entry) object;
            int index = indexOfKey(entry.getKey());
            if (index < 0 || !ObjectUtils.areEqual(this.valuesArray[index], entry.getValue())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object other) {
        // Equal to any Map with the same size and entries, whatever its class.
        return other == this || (other instanceof Map && this.count == ((Map) other).size()
                && containsAllEntries(((Map) other).entrySet()));
    }

    @Override
    public final int hashCode() {
        // Sums key hash XOR value hash over the live entries, the formula Map.hashCode specifies,
        // so the result matches other Map implementations.
        int result = 0;
        for (int i = 0; i < this.size; i++) {
            if (this.hashes[i] >= 0) {
                Object key = this.keysArray[i];
                Object value = this.valuesArray[i];
                result += (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
            }
        }
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder text = new StringBuilder((this.count * 3) + 2);
        text.append('{');
        boolean first = true;
        for (int i = 0; i < this.size; i++) {
            if (this.hashes[i] < 0) {
                continue;
            }
            if (!first) {
                text.append(", ");
            }
            first = false;
            Object key = this.keysArray[i];
            Object value = this.valuesArray[i];
            // A map that contains itself prints a placeholder instead of recursing.
            text.append(key == this ? "(this Map)" : key).append('=').append(value == this ? "(this Map)" : value);
        }
        return text.append('}').toString();
    }
}
