package unnamed;

/** The polymorphic serial kinds (kotlinx PolymorphicKind). */
public final class SealedKinds extends MatrixOps {
    public static final SealedKinds SEALED = new SealedKinds();
}
