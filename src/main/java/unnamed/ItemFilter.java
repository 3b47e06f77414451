package unnamed;

import android.view.View;

/** Chooses the views the page-curl walks into (PageScrollState.buildItems). */
public interface ItemFilter {
    /** Every shown view. */
    ItemFilter DEFAULT = view -> view.getVisibility() == View.VISIBLE;

    boolean accepts(View view);
}
