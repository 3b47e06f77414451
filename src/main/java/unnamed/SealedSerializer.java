package unnamed;

import java.util.List;

/**
 * Serializer state of a sealed class hierarchy (kotlinx SealedClassSerializer): the lookup tables
 * of SealedClassSerializer and the base class's annotations.
 */
public final class SealedSerializer extends SealedClassSerializer {
    public List annotations;
}
