/*
 * An empty subclass that gives LockFreeQueue a separate concrete type.
 */
package unnamed;

public final class BtDefault extends LockFreeQueue {
}
