/*
 * Describes a list shape with a single element type for serialization; ArraySerializer builds one,
 * named after its element type with "Array" appended. Element names and indices convert through
 * decimal strings, and every index shares the one element descriptor. Equality and hashing both
 * use the name together with the element descriptor.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Descriptor of a list-like type with one element type (copy of kotlinx ListLikeDescriptor):
 * element names are the indices.
 */
public class ArrayDescriptor implements SerialDescriptor {
    public final String serialName;
    public final SerialDescriptor elementDescriptor;

    public ArrayDescriptor(String serialName, SerialDescriptor elementDescriptor) {
        this.serialName = serialName;
        this.elementDescriptor = elementDescriptor;
    }

    @Override
    public final String getSerialName() {
        return this.serialName;
    }

    @Override
    public final MatrixOps getKind() {
        return InsetsSide.TOP;
    }

    @Override
    public final int getElementsCount() {
        // Always 1, matching the single descriptor that getElementDescriptor returns for every
        // index.
        return 1;
    }

    @Override
    public final String getElementName(int index) {
        return String.valueOf(index);
    }

    @Override
    public final int getElementIndex(String name) {
        try {
            // Names are decimal indices, so "3" gives 3; a name that does not parse is rethrown as
            // IllegalArgumentException naming it.
            return Integer.parseInt(name);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(name + " is not a valid list index");
        }
    }

    @Override
    public final List getElementAnnotations(int index) {
        return Collections.emptyList();
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int index) {
        return this.elementDescriptor;
    }

    @Override
    public final boolean isElementOptional(int index) {
        return false;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ArrayDescriptor && this.serialName.equals(((ArrayDescriptor) other).serialName) && this.elementDescriptor.equals(((ArrayDescriptor) other).elementDescriptor);
    }

    @Override
    public final int hashCode() {
        // Mixes the same two fields equals compares, so equal descriptors get equal hashes.
        return this.elementDescriptor.hashCode() * 31 + this.serialName.hashCode();
    }

    @Override
    public final String toString() {
        return this.serialName + "(" + this.elementDescriptor + ")";
    }
}
