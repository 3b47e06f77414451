package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/** A container that runs its own overscroll; views in it are not given the plain scroll handling. */
public class OverscrollView extends FrameLayout {
    public OverscrollView(Context context) {
        super(context);
    }
}
