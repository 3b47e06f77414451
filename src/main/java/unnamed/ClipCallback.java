package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Small captured lambdas told apart by kind: 1 holds an array whose elements MultiIterable walks,
 * 11 computes the hash code of the ClassDescriptor it holds.
 */
public final class ClipCallback implements Function0 {
    public final byte kind;
    public Object captured;
    public Object target;
    public Object draft;
    public Object view;

    public ClipCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 3:
                // The clip overlay's geometry check: asks the gesture handler's validGeometry.
                return ((Function0) this.target).invoke();
            case 12:
                // The config read under the store's monitor, handed to transactUpdate.
                return this.captured;
            case 11: {
                ClassDescriptor descriptor = (ClassDescriptor) this.captured;
                return Integer.valueOf(MatrixOps.mhGraphComputeHashCode(descriptor, descriptor.typeParameterDescriptors));
            }
            default:
                throw new IllegalStateException("ClipCallback kind " + this.kind + " is not invocable");
        }
    }
}
