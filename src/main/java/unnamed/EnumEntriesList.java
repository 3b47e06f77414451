/*
 * Exposes an array of enum constants as a read-only, random-access list with a bounds-checked get.
 * Its lookups rely on each constant's ordinal matching its position in the array.
 */
package unnamed;

import java.io.Serializable;
import java.util.RandomAccess;

import kotlin.collections.ArraysKt;
import kotlin.enums.EnumEntries;

/**
 * A list over the enum array entries. contains and indexOf use the element's ordinal as the index and
 * compare by identity, so lastIndexOf gives the same result as indexOf.
 */
public final class EnumEntriesList extends ReadOnlyListBase implements EnumEntries, RandomAccess, Serializable {
    /**
     * The constructor leaves this null and every method reads it, so it must be assigned before
     * first use.
     */
    public Enum[] entries;

    public EnumEntriesList() {
        super(0);
    }

    @Override
    public final int getSize() {
        return entries.length;
    }

    @Override
    public final Object get(int index) {
        Enum[] array = entries;
        int length = array.length;
        // An index outside 0 to size-1 throws IndexOutOfBoundsException, with both the index and
        // the size in the message.
        if (index >= 0 && index < length) {
            return array[index];
        }
        throw new IndexOutOfBoundsException(ObjectUtils.concatIntsAndStrings(index, length, "index: ", ", size: "));
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof Enum)) {
            return false;
        }
        Enum element = (Enum) obj;
        // getOrNull yields null for an ordinal past the end, so a constant of another enum type
        // with a larger ordinal gives false instead of throwing.
        return ArraysKt.getOrNull(entries, element.ordinal()) == element;
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) obj;
        int index = element.ordinal();
        return ArraysKt.getOrNull(entries, index) == element ? index : -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) obj;
        int index = element.ordinal();
        return ArraysKt.getOrNull(entries, index) == element ? index : -1;
    }
}
