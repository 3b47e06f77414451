/*
 * Runnable that copies the given list at construction, so later changes to the caller's list do
 * not reach it; run returns immediately when the copy is empty, in either mode.
 */
package unnamed;

import java.util.ArrayList;

public final class ListDispatcher implements Runnable {
    public final ArrayList items;
    public final byte mode;

    public ListDispatcher(ArrayList arrayList, int i, Throwable th) {
        this.items = new ArrayList(arrayList);
        this.mode = (byte) i;
    }

    @Override
    public final void run() {
        int size = this.items.size();
        ArrayList arrayList = this.items;
        if (this.mode != 1) {
            if (size <= 0) {
                return;
            }
        } else if (size <= 0) {
            return;
        }
        arrayList.get(0).getClass();
        Errors.throwClassCast();
    }
}
