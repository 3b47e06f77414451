package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;

/** A row of the app list: the app's icon before its title, and the box that chooses it. */
public final class EntryRow extends TitleSummaryRow {
    public ImageView icon;
    public CheckBox toggle;

    public EntryRow(HostActivity host, String title, String summary) {
        super(host, title, summary);
    }
}
