package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/** The frame that holds a page's scrolling content (the app list of a picker panel). */
public class ContentContainer extends FrameLayout {
    public ContentContainer(Context context) {
        super(context);
    }
}
