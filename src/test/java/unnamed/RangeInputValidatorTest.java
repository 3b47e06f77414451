/*
 * Opens the number dialog from SettingsBuilder.showMessageDialog on a Robolectric activity, types
 * into its field and presses OK. A value above the limit must be refused with an error. A blank
 * field must confirm null and close the dialog.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RangeInputValidatorTest {
    /**
     * An empty page is enough, because the dialog only needs a running activity.
     */
    public static final class Host extends HostActivity {
        @Override
        public void buildPage(LinearLayout page) {
        }
    }

    /**
     * Depth-first search for the first view of the given kind. Text may only be passed for Button
     * kinds, because the match casts the view to Button.
     */
    private static <T extends View> T find(View root, Class<T> kind, String text) {
        if (kind.isInstance(root) && (text == null || text.contentEquals(((Button) root).getText()))) {
            return kind.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), kind, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aNumberAboveTheLimitIsRefusedAndABlankEntryConfirmsNothing() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ArrayList<Object> confirmed = new ArrayList<>();
        // Mask 0: the default limit of 50.
        SettingsBuilder.showMessageDialog(host.settings, "Corner", null, 25, null, value -> {
            confirmed.add(value);
            return Unit.INSTANCE;
        }, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        EditText field = find(content, EditText.class, null);
        // The field starts out with the value passed in, 25.
        assertEquals("25", field.getText().toString());

        field.setText("51");
        find(content, Button.class, "OK").performClick();
        // The error text shows the accepted range, 0..50, and the dialog stays open.
        assertEquals("0..50", String.valueOf(field.getError()));
        assertTrue(dialog.isShowing());

        field.setText("");
        find(content, Button.class, "OK").performClick();
        // Runs the work the click queued on the main looper before the dialog's state is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(1, confirmed.size());
        // A blank entry reaches the callback as null, exactly once.
        assertNull(confirmed.get(0));
    }
}
