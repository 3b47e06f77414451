package unnamed;

import android.content.Context;

/**
 * Adds no behaviour; everything comes from RowGroup.
 */
public final class ContextView extends RowGroup {
    public ContextView(Context context) {
        super(context);
    }
}
