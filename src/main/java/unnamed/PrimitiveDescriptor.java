/*
 * Describes a primitive serial type by its serial name and kind. It reports zero elements, and
 * every per-element query goes through throwNoElements, which throws an IllegalStateException
 * naming the descriptor. equals and hashCode both use the name and the kind.
 */
package unnamed;

import java.util.List;

public final class PrimitiveDescriptor implements SerialDescriptor {

    public final String serialName;
    public final MatrixOps kind;

    public PrimitiveDescriptor(String str, MatrixOps matrixOps) {
        this.serialName = str;
        this.kind = matrixOps;
    }

    @Override
    public final int getElementsCount() {
        return 0;
    }

    @Override
    public final int getElementIndex(String str) {
        this.throwNoElements();
        // Not reached, since throwNoElements always throws; it lets the method end without a
        // return value.
        throw null;
    }

    @Override
    public final String getElementName(int n) {
        this.throwNoElements();
        throw null;
    }

    @Override
    public final List getElementAnnotations(int n) {
        this.throwNoElements();
        throw null;
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int n) {
        this.throwNoElements();
        throw null;
    }

    @Override
    public final boolean isElementOptional(int n) {
        this.throwNoElements();
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof PrimitiveDescriptor)) {
            return false;
        } else {
            PrimitiveDescriptor other = (PrimitiveDescriptor)obj;
            // serialName must be non-null, because this and hashCode call methods on it directly.
            if (!this.serialName.equals(other.serialName)) {
                return false;
            } else {
                return ObjectUtils.areEqual(this.kind, other.kind);
            }
        }
    }

    @Override
    public final int hashCode() {
        int i = this.serialName.hashCode();
        int kindHash = this.kind.hashCode();
        // Hash is kind's hash times 31 plus the name's hash, which covers the same two fields
        // equals compares.
        return kindHash * 31 + i;
    }

    @Override
    public final String toString() {
        // Only the name is printed, so descriptors that differ only in kind print the same.
        return "PrimitiveDescriptor(" + this.serialName + ")";
    }

    public final void throwNoElements() {
        throw new IllegalStateException(ObjectUtils.appendTwoToBuilder(new StringBuilder("Primitive descriptor "), this.serialName, " does not have elements"));
    }

    @Override
    public final String getSerialName() {
        return this.serialName;
    }

    @Override
    public final MatrixOps getKind() {
        return this.kind;
    }
}
