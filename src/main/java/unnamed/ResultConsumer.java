/*
 * Callback that receives a single GlassUtils result through accept.
 */
package unnamed;

public interface ResultConsumer {
    void accept(GlassUtils result);
}
