package unnamed;

/**
 * Base of the JSON element tree (kotlinx JsonElement): NullableLabel for primitives, ReadOnlyMap
 * for objects and ListHolder for arrays. toString of any element gives its JSON text.
 */
public abstract class ReadOnlyMapBase {
}
