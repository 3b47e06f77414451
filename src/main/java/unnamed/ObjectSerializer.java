/*
 * Singleton MatrixOps subtype. SealedSchemaBuilder passes it as the kind argument when it builds
 * descriptors.
 */
package unnamed;

public final class ObjectSerializer extends MatrixOps {


    public static final ObjectSerializer instance = new ObjectSerializer();


}
