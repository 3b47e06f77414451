/*
 * Delegates a SerialDescriptor held in a kotlin.Lazy. Every query, from names and counts to
 * element descriptors and annotations, goes through getOriginal, so the descriptor need not exist
 * until the first query.
 */
package unnamed;

import java.util.List;

/**
 * Each method forwards to the SerialDescriptor from lazyOriginal.getValue(), which is fetched again on every
 * call; lazyOriginal must be set first.
 */
public final class DeferredDescriptor implements SerialDescriptor {
    public kotlin.Lazy lazyOriginal;

    @Override
    public final int getElementIndex(String s) {
        return getOriginal().getElementIndex(s);
    }

    @Override
    public final String getSerialName() {
        return getOriginal().getSerialName();
    }

    @Override
    public final MatrixOps getKind() {
        return getOriginal().getKind();
    }

    @Override
    public final int getElementsCount() {
        return getOriginal().getElementsCount();
    }

    @Override
    public final String getElementName(int i) {
        return getOriginal().getElementName(i);
    }

    public final SerialDescriptor getOriginal() {
        // Whether the descriptor is built only once depends on the Lazy. A null lazyOriginal makes
        // every method throw NullPointerException, and a value that is not a SerialDescriptor
        // makes it throw ClassCastException.
        return (SerialDescriptor) lazyOriginal.getValue();
    }

    @Override
    public final List getElementAnnotations(int i) {
        return getOriginal().getElementAnnotations(i);
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int i) {
        return getOriginal().getElementDescriptor(i);
    }

    @Override
    public final boolean isElementOptional(int i) {
        return getOriginal().isElementOptional(i);
    }
}
