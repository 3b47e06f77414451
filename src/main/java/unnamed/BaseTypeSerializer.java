/*
 * Abstract MatrixOps subtype that adds only a public no-argument constructor.
 */
package unnamed;

public abstract class BaseTypeSerializer extends MatrixOps {


    public BaseTypeSerializer() {
    }


}
