package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogHostTest {
    public static final class Host extends HostActivity {
        @Override
        public void buildPage(LinearLayout page) {
        }
    }

    @Test
    public void dialogOpensAndCloses() {
        Host activity = Robolectric.buildActivity(Host.class).get();
        activity.themer = new MaterialThemer();
        activity.themer.colorScheme = ColorScheme.forStyle(activity, 0);
        DialogHost host = new DialogHost(activity);
        Dialog dialog = new Dialog(activity);
        MaxWidthLinearLayout column = host.getContent();
        column.addView(new TextView(activity));
        int[] shown = {0};

        DialogHost.present(host, dialog, column, null, null, null, () -> {
            shown[0]++;
            return null;
        }, 0);
        assertTrue(dialog.isShowing());
        assertEquals(1, shown[0]);
        assertEquals(1, host.showing.size());

        boolean[] after = {false};
        host.dismiss(dialog, column, () -> after[0] = true);
        assertFalse(dialog.isShowing());
        assertTrue(after[0]);
        assertTrue(host.showing.isEmpty());
    }

    @Test
    public void releaseClosesEveryOpenDialog() {
        Host activity = Robolectric.buildActivity(Host.class).get();
        activity.themer = new MaterialThemer();
        activity.themer.colorScheme = ColorScheme.forStyle(activity, 0);
        DialogHost host = new DialogHost(activity);
        Dialog first = new Dialog(activity);
        Dialog second = new Dialog(activity);
        DialogHost.present(host, first, host.getContent(), null, null, null, null, 0);
        DialogHost.present(host, second, host.getContent(), null, null, null, null, 0);
        host.release();
        assertFalse(first.isShowing());
        assertFalse(second.isShowing());
    }
}
