/*
 * Drives ExpandableHelper on a bare activity. One test toggles a row's list open and closed and
 * reads its visibility and the arrow's rotation. The other sets a single row segment by hand and
 * checks how computeOffset caps a requested offset.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpandableHelperTest {
    @Test
    public void rowExpandsAndCollapses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextView row = new ContextView(activity);
        DividerLinearLayout list = new DividerLinearLayout(activity);
        ImageView arrow = new ImageView(activity);
        row.addView(list);
        // A one-element array lets the lambda count toggles, since a local int cannot be changed
        // from inside it.
        int[] toggles = {0};
        ExpandableHelper helper = new ExpandableHelper(row, list, arrow, 1f, () -> {
            toggles[0]++;
            return null;
        });

        helper.setExpanded(true, false);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Expanded, the arrow is turned 180 degrees; collapsed, it is back at 0.
        assertEquals(180f, arrow.getRotation(), 0f);

        helper.setExpanded(false, true);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(0f, arrow.getRotation(), 0f);
    }

    @Test
    public void offsetStopsAtTallestNeighbour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextView row = new ContextView(activity);
        DividerLinearLayout list = new DividerLinearLayout(activity);
        ExpandableHelper helper = new ExpandableHelper(row, list, new ImageView(activity), 1f, () -> null);
        RowSegment segment = new RowSegment();
        segment.height = 100f;
        segment.maxChildHeight = 60f;
        // Replacing the segments by hand fixes the geometry without any layout pass.
        helper.segments = java.util.Collections.singletonList(segment);
        // The segment is 100 high and its tallest child is 60, which caps the offset at 100 - 60 =
        // 40. A request of 30 passes through unchanged, and a request of 60 is cut to 40.
        assertEquals(30f, helper.computeOffset(30f, 1), 0f);
        assertEquals(40f, helper.computeOffset(60f, 1), 0f);
    }
}
