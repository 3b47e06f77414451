/*
 * Abstract selector that tests an ObjectPool and collects continuations from it.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class ElementSelector {
   public abstract Continuation[] findTargets(ObjectPool objectPool);
   public abstract boolean matches(ObjectPool objectPool);
}
