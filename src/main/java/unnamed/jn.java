package unnamed;

import java.util.List;

/**
 * Each method forwards to the SerialDescriptor from a.getValue(), which is fetched again on every call; a must
 * be set first.
 */
public final class jn implements SerialDescriptor {
    public kotlin.Lazy a;

    @Override
    public final int getElementIndex(String s) {
        return f().getElementIndex(s);
    }

    @Override
    public final String getSerialName() {
        return f().getSerialName();
    }

    @Override
    public final MatrixOps getKind() {
        return f().getKind();
    }

    @Override
    public final int getElementsCount() {
        return f().getElementsCount();
    }

    @Override
    public final String getElementName(int i) {
        return f().getElementName(i);
    }

    public final SerialDescriptor f() {
        return (SerialDescriptor) a.getValue();
    }

    @Override
    public final List getElementAnnotations(int i) {
        return f().getElementAnnotations(i);
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int i) {
        return f().getElementDescriptor(i);
    }

    @Override
    public final boolean isElementOptional(int i) {
        return f().isElementOptional(i);
    }
}
