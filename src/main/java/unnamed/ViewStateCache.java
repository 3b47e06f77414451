/*
 * Per-view cache of ShapeBounds entries. An entry is created from the view's translation and alpha
 * on first lookup and dropped once its timestamp is a minute or more old.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import java.lang.invoke.VarHandle;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class ViewStateCache {
    public LinkedHashMap states;

    public void evictExpired() {
        long now = SystemClock.uptimeMillis();
        Iterator it = this.states.values().iterator();
        while (it.hasNext()) {
            // An entry is removed when its timestamp is 60000 ms or more before now, measured in
            // uptime, which does not count deep sleep.
            if ((now - ((ShapeBounds) it.next()).timestamp < 60000 ? (byte) 0 : (byte) 1) == 1) {
                it.remove();
            }
        }
    }

    public ShapeBounds getOrCreateState(View view) {
        ShapeBounds state;
        Object value = this.states.get(view);
        if (value == null) {
            ShapeBounds state2 = new ShapeBounds();
            value = state2;
            // A new entry takes translationY as left and alpha as top.
            state2.left = view.getTranslationY();
            state2.top = view.getAlpha();
            state2.cornerRadius = 1.0f;
            VarHandle.storeStoreFence();
            this.states.put(view, value);
        }
        state = (ShapeBounds) value;
        // Every lookup marks the entry valid, whether it was just created or already cached.
        state.valid = true;
        return state;
    }
}
