/*
 * Plain holder that pairs a view with its parent group, a label, a child list and a BackdropBitmap
 * state.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ChildViewInfo {
    public BackdropBitmap state;
    public List children;
    public View view;
    public String label;
    public ViewGroup parentGroup;
}
