/*
 * Stores a coroutine context as a linked chain in which each node holds one element plus a left
 * context holding everything older. Lookups walk leftward from the newest element, so a key found
 * in this node hides any copy further left. minusKey rebuilds only the nodes in front of the
 * removed element and reuses the untouched tail. plus folds the other context into this one with a
 * ByteTag folding function. fold visits the leftmost, oldest element first, and toString builds
 * its text on top of fold.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import java.io.Serializable;

public final class CombinedContext implements CoroutineContext, Serializable {

    /**
     * Newest entry in this node; get and minusKey test it before anything in left.
     */
    public final CoroutineContext.Element element;
    /**
     * Older part of the chain. equals casts the innermost left to an Element, so a chain must end
     * in a plain element.
     */
    public final CoroutineContext left;

    public CombinedContext(CoroutineContext.Element element, CoroutineContext left) {
        // getClass() is used as a null check, so a null left throws NullPointerException; element
        // is not checked.
        left.getClass();
        this.left = left;
        this.element = element;
    }

    /**
     * If this node's element has the key, the node is dropped and left is returned. Otherwise
     * removal is delegated to left. An unchanged left returns this without allocating, and an
     * empty left collapses the result to the bare element. Example: for Combined(B, A), removing
     * A's key makes A.minusKey return the empty context, so the result is B alone.
     */
    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        key.getClass();
        CoroutineContext.Element ownElement = this.element;
        CoroutineContext.Element found = ownElement.get(key);
        CoroutineContext rest = left;
        if (found != null) {
            return rest;
        }
        CoroutineContext coroutineContextMinusKey = rest.minusKey(key);
        if (coroutineContextMinusKey == rest) {
            return this;
        }
        return coroutineContextMinusKey == EmptyCoroutineContext.INSTANCE ? ownElement : new CombinedContext(ownElement, coroutineContextMinusKey);
    }

    /**
     * Equal when both chains have the same node count and every element of this one is found,
     * equal, by key in the other. Element order does not matter.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CombinedContext) {
                CombinedContext combinedContext = (CombinedContext) obj;
                // Counting starts at 2: one for this node's element and one for the plain element
                // at the end of the chain.
                int size = 2;
                CombinedContext combinedContext2 = combinedContext;
                while (true) {
                    CoroutineContext coroutineContext = combinedContext2.left;
                    combinedContext2 = coroutineContext instanceof CombinedContext ? (CombinedContext) coroutineContext : null;
                    if (combinedContext2 == null) {
                        break;
                    }
                    size++;
                }
                int i = 2;
                CombinedContext combinedContext3 = this;
                while (true) {
                    CoroutineContext coroutineContext2 = combinedContext3.left;
                    combinedContext3 = coroutineContext2 instanceof CombinedContext ? (CombinedContext) coroutineContext2 : null;
                    if (combinedContext3 == null) {
                        break;
                    }
                    i++;
                }
                if (i != size) {
                    return false;
                }
                CombinedContext combinedContext4 = this;
                boolean zE = false;
                while (true) {
                    CoroutineContext.Element contextElement = combinedContext4.element;
                    zE = ObjectUtils.areEqual(combinedContext.get(contextElement.getKey()), contextElement);
                    if (!zE) {
                        break;
                    }
                    CoroutineContext coroutineContext3 = combinedContext4.left;
                    combinedContext4 = coroutineContext3 instanceof CombinedContext ? (CombinedContext) coroutineContext3 : null;
                    if (combinedContext4 == null) {
                        // The loop has reached the innermost left, which is checked against the
                        // other context as the last element.
                        coroutineContext3.getClass();
                        CoroutineContext.Element lastElement = (CoroutineContext.Element) coroutineContext3;
                        zE = ObjectUtils.areEqual(combinedContext.get(lastElement.getKey()), lastElement);
                        break;
                    }
                }
                return zE;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A sum is used, so the hash does not depend on the order of elements.
        return this.element.hashCode() + this.left.hashCode();
    }

    @Override
    public Object fold(Object obj, Function2 binaryInvoker) {
        // Left is folded before this element is applied, so Combined(C, Combined(B, A)) is visited
        // in the order A, B, C.
        return binaryInvoker.invoke(this.left.fold(obj, binaryInvoker), this.element);
    }

    @Override
    public CoroutineContext plus(CoroutineContext coroutineContext) {
        coroutineContext.getClass();
        // Adding the empty context returns this unchanged and allocates nothing.
        return coroutineContext == EmptyCoroutineContext.INSTANCE ? this : (CoroutineContext) coroutineContext.fold(this, new ByteTag((byte) 1));
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        CombinedContext combinedContextSP = this;
        key.getClass();
        // Iterates rather than recursing, so a long chain uses no extra stack until it reaches the
        // final non-combined left.
        while (true) {
            CoroutineContext.Element found = combinedContextSP.element.get(key);
            if (found != null) {
                return found;
            }
            CoroutineContext next = combinedContextSP.left;
            if (!(next instanceof CombinedContext)) {
                return next.get(key);
            }
            combinedContextSP = (CombinedContext) next;
        }
    }

    public String toString() {
        // The fold starts from an empty string, and its result is wrapped in square brackets.
        return "[" + ((String) fold("", new ByteTag((byte) 0))) + ']';
    }
}
