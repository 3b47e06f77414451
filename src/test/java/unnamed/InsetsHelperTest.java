/*
 * Checks InsetsHelper.installInsetsListener. The view's listener must get a compat wrapper whose
 * insets can be queried by type mask. When the listener returns that wrapper unchanged, the
 * platform insets object must come back. A view tagged for compat dispatch must never reach the
 * listener.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import com.JaltaTix.xposedmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InsetsHelperTest {

    private static WindowInsets insets() {
        // Status bars take 24 at the top and navigation bars take 48 at the bottom, so each type
        // can be told apart in the result.
        return new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 24, 0, 0))
                .setInsets(WindowInsets.Type.navigationBars(), Insets.of(0, 0, 0, 48))
                .build();
    }

    @Test
    public void listenerGetsCompatInsetsByTypeAndItsResultGoesBack() {
        View view = new View(RuntimeEnvironment.getApplication());
        Insets2[] seen = new Insets2[2];
        InsetsHelper.installInsetsListener(view, (v, compat) -> {
            seen[0] = compat.impl.getInsets(1);
            // Mask 1 alone yields only the top 24. Adding 2 unions in the bottom 48, which gives
            // (0, 24, 0, 48).
            seen[1] = compat.impl.getInsets(1 | 2);
            return compat;
        });
        WindowInsets platform = insets();

        WindowInsets result = view.dispatchApplyWindowInsets(platform);

        assertEquals(Insets2.of(0, 24, 0, 0), seen[0]);
        assertEquals(Insets2.of(0, 24, 0, 48), seen[1]);
        // The result must be the same instance, not an equal copy.
        assertSame(platform, result);
    }

    @Test
    public void compatDispatchTagKeepsTheListenerOut() {
        View view = new View(RuntimeEnvironment.getApplication());
        // With this tag present, dispatch bypasses the installed listener.
        view.setTag(R.id.tag_compat_insets_dispatch, Boolean.TRUE);
        Insets2[] seen = new Insets2[1];
        InsetsHelper.installInsetsListener(view, (v, compat) -> {
            seen[0] = compat.impl.getInsets(1);
            return compat;
        });

        view.dispatchApplyWindowInsets(insets());

        // seen[0] stays null, so the listener was never called.
        assertNull(seen[0]);
    }
}
