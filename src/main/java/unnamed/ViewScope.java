/*
 * Ties a Component scope, a detach listener, a holder and child list to a View. Closing it closes
 * the scope. viewCache holds its View keys weakly.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ViewScope implements AutoCloseable {
    public Component scope;
    public DetachListener owner;
    public ScopedViewHolder holder;
    public ArrayList children;
    public View view;
    public static final WeakHashMap<View, ViewScope> viewCache = new WeakHashMap<>();

    @Override
    public final void close() {
        scope.close();
    }
}
