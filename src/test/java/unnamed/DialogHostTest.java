/*
 * Opens two dialogs through one DialogHost on a created Robolectric activity and checks that
 * releasing the host dismisses both of them.
 */
package unnamed;

import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogHostTest {
    /**
     * An empty buildPage lets the activity be created without any page content.
     */
    public static final class Host extends HostActivity {
        @Override
        public void buildPage(LinearLayout page) {
        }
    }

    @Test
    public void releaseClosesEveryOpenDialog() {
        Host activity = Robolectric.buildActivity(Host.class).get();
        // The activity is only created, not set up, so the themer and its colour scheme are
        // assigned by hand before DialogHost is built from them.
        activity.themer = new MaterialThemer();
        activity.themer.colorScheme = ColorScheme.forStyle(activity, 0);
        DialogHost host = new DialogHost(activity);
        Dialog first = new Dialog(activity);
        Dialog second = new Dialog(activity);
        DialogHost.present(host, first, host.getContent(), null, null, null, null, 0);
        DialogHost.present(host, second, host.getContent(), null, null, null, null, 0);
        // Both dialogs are registered through the same host, so one release must reach each of
        // them.
        host.release();
        assertFalse(first.isShowing());
        assertFalse(second.isShowing());
    }
}
