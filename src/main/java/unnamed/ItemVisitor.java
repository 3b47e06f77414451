/*
 * Abstract callback that receives one ChainEntry per visit call.
 */
package unnamed;

public abstract class ItemVisitor {
    public abstract void visit(ChainEntry item);
}
