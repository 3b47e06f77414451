package unnamed;

import java.util.List;
import java.util.Map;

import kotlin.reflect.KClass;

/**
 * Serializer state of a sealed class hierarchy (kotlinx SealedClassSerializer): the base class, its
 * annotations, and the subclass serializers by Kotlin class and by serial name.
 */
public final class SealedSerializer {
    public KClass baseClass;
    public List annotations;
    public Map class2Serializer;
    public Map serialName2Serializer;
}
