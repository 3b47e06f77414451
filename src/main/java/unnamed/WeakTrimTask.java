/*
 * Delivers a key and backdrop to a FrostOverlay held weakly, and does nothing once the overlay has
 * been collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakTrimTask implements Runnable {
    public long key;
    public WeakReference targetRef;
    public BlurredBackdrop payload;

    @Override
    public final void run() {
        WeakReference<FrostOverlay> ref = this.targetRef;
        long k = this.key;
        BlurredBackdrop b = this.payload;
        FrostOverlay target = ref.get();
        if (target != null) {
            target.applyResult(k, b, true);
        }
    }
}
