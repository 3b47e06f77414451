package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Lazy values of a GeneratedSerialDescriptor, by kind: 0 the generator's child serializers, 1 the
 * descriptor's hash code.
 */
public final class DescriptorLazyInitializer implements Function0 {
    public final byte kind;
    public GeneratedSerialDescriptor owner;

    public DescriptorLazyInitializer(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.owner.generator.getChildren();
            default:
                return MatrixOps.mhGraphComputeHashCode(this.owner, (SerialDescriptor[]) this.owner.typeParams$delegate.getValue());
        }
    }
}
