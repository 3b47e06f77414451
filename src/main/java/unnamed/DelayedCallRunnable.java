/*
 * Deferred call that passes the captured index, list and flag to TileRenderer.applyResults when it
 * is run; target and items must be filled in before posting.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class DelayedCallRunnable implements Runnable {
    public final byte kind;
    public TileRenderer target;
    public List items;
    public int index;
    public boolean flag;

    public DelayedCallRunnable(byte b) {
        this.kind = b;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        TileRenderer c = this.target;
        switch (b) {
            case 0:
                List list = this.items;
                int size = this.index;
                boolean present = this.flag;
                c.applyResults(size, list, present);
                break;
            // Any kind other than 0 casts items to ArrayList, so a different List type in that
            // case throws ClassCastException.
            default:
                ArrayList p = (ArrayList) this.items;
                int indexL = this.index;
                boolean flag2 = this.flag;
                c.applyResults(indexL, p, flag2);
                break;
        }
    }
}
