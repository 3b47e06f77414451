package unnamed;

import java.util.Map;

import kotlin.reflect.KClass;

/**
 * The lookup tables of a sealed-class serializer: its base class and the serializer of each
 * subclass by serial name and by class.
 */
public class SealedClassSerializer {
    public KClass baseClass;
    public Map serialName2Serializer;
    public Map class2Serializer;
}
