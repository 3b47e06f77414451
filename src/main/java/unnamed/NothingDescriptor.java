/*
 * Describes a type that has no values: its name is kotlin.Nothing and it reports zero elements.
 * Every per-element query throws, so a caller that checks getElementsCount first never reaches
 * those throws.
 */
package unnamed;

import java.util.List;

/**
 * Descriptor of kotlin.Nothing (copy of kotlinx NothingSerialDescriptor): an object kind with no
 * elements; every element accessor throws IllegalStateException.
 */
public final class NothingDescriptor implements SerialDescriptor {
    /**
     * One shared instance serves every use, since the class has no instance fields.
     */
    public static final NothingDescriptor INSTANCE = new NothingDescriptor();

    @Override
    public final String getSerialName() {
        return "kotlin.Nothing";
    }

    @Override
    public final MatrixOps getKind() {
        // The kind is the same InsetsSide.BOTTOM constant that ObjectInstanceSerializer passes
        // when it builds an object descriptor.
        return InsetsSide.BOTTOM;
    }

    @Override
    public final int getElementsCount() {
        return 0;
    }

    @Override
    public final String getElementName(int index) {
        throw noElements();
    }

    @Override
    public final int getElementIndex(String name) {
        throw noElements();
    }

    @Override
    public final List getElementAnnotations(int index) {
        throw noElements();
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int index) {
        throw noElements();
    }

    @Override
    public final boolean isElementOptional(int index) {
        throw noElements();
    }

    /**
     * A new exception is built on each call and the caller throws it, so each stack trace points
     * at the accessor that was asked.
     */
    private static IllegalStateException noElements() {
        return new IllegalStateException("Descriptor for type `kotlin.Nothing` does not have elements");
    }

    @Override
    public final String toString() {
        return "NothingSerialDescriptor";
    }
}
