/*
 * Serializer that also exposes its child Serializers as an array.
 */
package unnamed;

public interface NodeWithChildren extends Serializer {
    Serializer[] getChildren();
}
