package unnamed;

import android.content.Context;

/**
 * Adds no behaviour; everything comes from DividerLinearLayout.
 */
public final class ContextView extends DividerLinearLayout {
    public ContextView(Context context) {
        super(context);
    }
}
