package unnamed;

/**
 * Subclasses decide whether a pool matches and which continuations it yields.
 */
public abstract class ElementSelector {
   public abstract Continuation2[] findTargets(ObjectPool objectPool);
   public abstract boolean matches(ObjectPool objectPool);
}
