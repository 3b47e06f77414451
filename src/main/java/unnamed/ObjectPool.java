/*
 * Hands out ElementSelector slots from a lazily created, growable array and counts how many are in
 * use. acquire and release both synchronize on the pool: acquire scans round-robin from nextIndex,
 * filling empty slots with new items, and claims the first whose matches accepts this pool;
 * release lowers the count and resumes the continuations the released item reports. Subclasses
 * supply the item factory and the initial array.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
import java.util.Arrays;

public abstract class ObjectPool {
    public int nextIndex;
    public ElementSelector[] pool;
    public int size;

    public final ElementSelector acquire() {

        ElementSelector acquired;
        ElementSelector[] items = null;
        synchronized (this) {
            ElementSelector[] current = this.pool;
            items = current;
            if (current == null) {
                current = this.createArray();
                this.pool = current;
                items = current;
            } else if (this.size >= current.length) {
                Object[] copy = Arrays.copyOf(current, current.length * 2);
                current = (ElementSelector[]) copy;
                this.pool = current;
                items = current;
            }
            int index = this.nextIndex;
            // The loop ends only when matches returns true, so it depends on some slot accepting
            // the pool; index wraps to 0 past the end.
            while (true) {
                ElementSelector slot = items[index];
                ElementSelector elementSelector = slot;
                if (slot == null) {
                    elementSelector = this.createItem();
                    items[index] = elementSelector;
                }
                int following = index + 1;
                if (following >= items.length) {
                    following = 0;
                }
                index = following;
                if (elementSelector.matches(this)) {
                    acquired = elementSelector;
                    break;
                }
            }
            // nextIndex becomes the slot after the claimed one, so the next scan starts there.
            this.nextIndex = index;
            this.size = this.size + 1;
        }

        return acquired;
    }

    public abstract ElementSelector createItem();

    public abstract ElementSelector[] createArray();

    public final void release(ElementSelector elem) {
        Continuation[] targets = null;
        synchronized (this) {
            this.size = this.size - 1;
            // With nothing in use, the next scan starts again from slot 0.
            if (this.size == 0) {
                this.nextIndex = 0;
            }
            targets = elem.findTargets(this);
        }

        // Continuations are resumed with Unit after the monitor is released, so resumed code does
        // not run while this pool's lock is held; null entries are skipped.
        for (Continuation item : targets) {
            if (item != null) {
                Unit unit = Unit.INSTANCE;
                item.resumeWith(unit);
            }
        }
    }
}
