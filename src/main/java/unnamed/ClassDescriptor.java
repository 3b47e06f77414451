/*
 * Answers the SerialDescriptor queries from parallel arrays indexed by element position (names,
 * descriptors, annotations, optionality) and from a name-to-index map, all of which the builder
 * fills before any query. Equality compares structure only one level deep, and hashCode reads a
 * value computed once by hashCodeLazy.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Descriptor built by CoreUtils.buildSerialDescriptor from an ElementRegistry (copy of kotlinx
 * SerialDescriptorImpl). Fields are set once by the builder.
 */
public final class ClassDescriptor implements SerialDescriptor, KeySource {
    public String serialName;
    public MatrixOps kind;
    public int elementsCount;
    public List annotations;
    public Set serialNameSet;
    public String[] elementNames;
    public SerialDescriptor[] elementDescriptors;
    public List[] elementAnnotations;
    public boolean[] elementOptionality;
    public Map nameToIndex;
    public SerialDescriptor[] typeParameterDescriptors;
    public SynchronizedLazy hashCodeLazy;

    @Override
    public final String getSerialName() {
        return this.serialName;
    }

    @Override
    public final MatrixOps getKind() {
        return this.kind;
    }

    @Override
    public final int getElementsCount() {
        return this.elementsCount;
    }

    @Override
    public final List getAnnotations() {
        return this.annotations;
    }

    @Override
    public final Set getSerialNames() {
        return this.serialNameSet;
    }

    @Override
    public final String getElementName(int index) {
        // Valid indexes run from 0 to elementsCount - 1; anything outside throws
        // ArrayIndexOutOfBoundsException, and the same holds for the other indexed getters.
        return this.elementNames[index];
    }

    @Override
    public final int getElementIndex(String name) {
        Integer index = (Integer) this.nameToIndex.get(name);
        // A name that is not in the map gives -3 instead of an index, so callers must test for it
        // before indexing the arrays.
        return index != null ? index.intValue() : -3;
    }

    @Override
    public final List getElementAnnotations(int index) {
        return this.elementAnnotations[index];
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int index) {
        return this.elementDescriptors[index];
    }

    @Override
    public final boolean isElementOptional(int index) {
        return this.elementOptionality[index];
    }

    /**
     * Equal when serial name, type parameters, element count and each element's serial name and
     * kind match.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ClassDescriptor)) {
            return false;
        }
        ClassDescriptor that = (ClassDescriptor) other;
        // Type parameters are compared with Arrays.equals, so each pair is compared with its own
        // equals. Annotations, optionality and element names take no part in the check.
        if (!this.serialName.equals(that.serialName) || !Arrays.equals(this.typeParameterDescriptors, that.typeParameterDescriptors) || this.elementsCount != that.elementsCount) {
            return false;
        }
        for (int i = 0; i < this.elementsCount; i++) {
            // Elements are matched only by their descriptors' serial name and kind. Two classes
            // with the same serial name and element types but differently named fields are
            // therefore equal.
            if (!getElementDescriptor(i).getSerialName().equals(that.getElementDescriptor(i).getSerialName()) || !getElementDescriptor(i).getKind().equals(that.getElementDescriptor(i).getKind())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The lazy value must hold a Number; it is computed on the first call and reused after
        // that.
        return ((Number) this.hashCodeLazy.getValue()).intValue();
    }

    @Override
    public final String toString() {
        return MatrixOps.describeNode(this);
    }
}
