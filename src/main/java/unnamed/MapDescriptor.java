/*
 * Describes a map to the serializer as a structure of two elements, a key and a value. Element
 * names are decimal strings of their index, and getElementIndex parses them back. Any even index
 * is a key and any odd one a value, so positions past 1 still resolve by parity.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Descriptor of a map (kotlinx LinkedHashMapClassDesc, JsonObjectDescriptor): keys and values
 * alternate, so even element indices are keys and odd ones values.
 */
public final class MapDescriptor implements SerialDescriptor {
    public final String serialName;
    public final SerialDescriptor keyDescriptor;
    public final SerialDescriptor valueDescriptor;

    public MapDescriptor(String serialName, SerialDescriptor keyDescriptor, SerialDescriptor valueDescriptor) {
        this.serialName = serialName;
        this.keyDescriptor = keyDescriptor;
        this.valueDescriptor = valueDescriptor;
    }

    @Override
    public final String getSerialName() {
        return this.serialName;
    }

    @Override
    public final MatrixOps getKind() {
        return InsetsSide.RIGHT;
    }

    @Override
    public final int getElementsCount() {
        return 2;
    }

    @Override
    public final String getElementName(int index) {
        // Index 3 gives the name "3", and getElementIndex("3") gives 3 back.
        return String.valueOf(index);
    }

    @Override
    public final int getElementIndex(String name) {
        try {
            return Integer.parseInt(name);
        } catch (NumberFormatException e) {
            // A name that is not a decimal integer, such as "key", cannot be an index here.
            throw new IllegalArgumentException(name + " is not a valid map index");
        }
    }

    @Override
    public final List getElementAnnotations(int index) {
        return Collections.emptyList();
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int index) {
        // Index 4 gives the key descriptor and 5 the value descriptor. A negative odd index leaves
        // remainder -1, so it also gets the value descriptor.
        return index % 2 == 0 ? this.keyDescriptor : this.valueDescriptor;
    }

    @Override
    public final boolean isElementOptional(int index) {
        // Every key and value must be present.
        return false;
    }
}
