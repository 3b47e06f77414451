package unnamed;

import kotlin.Unit;

/**
 * Merged lambdas, by kind: 6 the descriptor builder of JsonPrimitive, which adds no elements.
 */
public final class EmptyDescriptorBuilder implements Transform {
    public final byte kind;

    public EmptyDescriptorBuilder(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        if (kind == 6) {
            return Unit.INSTANCE;
        }
        throw new IllegalStateException("no action in the tree for kind " + kind);
    }
}
