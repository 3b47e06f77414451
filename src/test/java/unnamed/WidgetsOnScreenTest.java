package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.JaltaTix.xposedmodule.ui.nativeview.DeveloperActivity;
import com.JaltaTix.xposedmodule.ui.nativeview.DisplayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsOnScreenTest {
    private static void dump(View v, String indent, StringBuilder out) {
        out.append(indent).append(v.getClass().getSimpleName()).append(' ').append(v.getVisibility());
        if (v instanceof TextView) out.append(" '").append(((TextView) v).getText()).append('\'');
        out.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + " ", out);
        }
    }

    @Test
    public void explore() {
        for (Class<? extends Activity> c : java.util.Arrays.asList(DisplayActivity.class, DeveloperActivity.class)) {
            Activity a = Robolectric.buildActivity(c).setup().get();
            StringBuilder out = new StringBuilder();
            dump(a.getWindow().getDecorView(), "", out);
            System.out.println("=== " + c.getSimpleName() + "\n" + out);
        }
    }
}
