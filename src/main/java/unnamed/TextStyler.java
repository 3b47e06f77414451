package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

/** Marks the active one of a set of labels: bold when active, normal otherwise. */
public final class TextStyler {
    public final void setEmphasis(TextView label, boolean active) {
        label.setTypeface(Typeface.create(label.getTypeface(), active ? Typeface.BOLD : Typeface.NORMAL));
    }
}
