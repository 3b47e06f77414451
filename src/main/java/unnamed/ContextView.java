package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Adds no behaviour; everything comes from LinearLayout.
 */
public final class ContextView extends LinearLayout {
    public ContextView(Context context) {
        super(context);
    }
}
