package unnamed;

import android.view.View;

/** A row's click; a gated row acts only while the module is active. */
public final class RowClickListener implements View.OnClickListener {
    public SettingsBuilder builder;
    public boolean gated;
    public Transform onClick;
    public TitleSummaryRow row;

    @Override
    public final void onClick(View view) {
        if (builder.checkActive(gated)) {
            onClick.invoke(row);
        }
    }
}
