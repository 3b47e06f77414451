/*
 * Checks how the module settings screens behave with and without the framework service bound,
 * using Basic's Disable splash screen switch as the probe. flipDisableSwitch and
 * disableSwitchShown each build a new BasicActivity, so what they read is what a newly opened
 * screen shows. With StandInXposedService bound, a flip must show on reopen and reach the
 * xposed_service_config preferences. With no service, or after the bound binder dies, the flip
 * must be refused with the make_sure_active toast and the old value kept. The last test checks
 * that the home screen shows the bound framework.
 */
package com.JaltaTix.xposedmodule.ui.nativeview;

import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.find;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.idleUntil;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.JaltaTix.xposedmodule.R;
import com.JaltaTix.xposedmodule.ui.MainActivity;

import io.github.libxposed.service.StandInXposedService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.BinderDeathRecipient;
import unnamed.RemoteService;
import unnamed.ServiceRef;
import unnamed.TitleSummaryRow;

@RunWith(RobolectricTestRunner.class)
public class XposedServiceBindingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static boolean disableSwitchShown() {
        Activity basic = Robolectric.buildActivity(BasicActivity.class).setup().get();
        // The state is read from the Switch inside the row, not from the row itself.
        return find(row(basic, R.string.disable_splash_screen), Switch.class, null).isChecked();
    }

    /** Flips Basic's "Disable splash screen" switch as a user would; returns the value shown before. */
    private static boolean flipDisableSwitch() {
        Activity basic = Robolectric.buildActivity(BasicActivity.class).setup().get();
        TitleSummaryRow disable = row(basic, R.string.disable_splash_screen);
        boolean before = find(disable, Switch.class, null).isChecked();
        disable.performClick();
        // The activity is finished so that the next read comes from a new screen.
        basic.finish();
        return before;
    }

    @Test
    public void aModuleSettingReachesTheFrameworksConfigGroupAndIsShownOnReopen() throws Exception {
        StandInXposedService.bind(context);

        boolean before = flipDisableSwitch();

        assertEquals(!before, disableSwitchShown());
        // The preferences are polled until the stored value differs from before. Because before is
        // also the default, a missing key keeps the condition false.
        assertTrue(idleUntil(() -> context.getSharedPreferences("xposed_service_config", 0)
                .getBoolean("disable_splash_screen", before) != before));
    }

    @Test
    public void withoutTheServiceAModuleSwitchIsRefused() {
        boolean before = flipDisableSwitch();
        // Running the posted main-thread work makes sure the toast has been shown before it is
        // read.
        ShadowLooper.idleMainLooper();

        assertEquals(context.getString(R.string.make_sure_active), ShadowToast.getTextOfLatestToast());
        assertEquals(before, disableSwitchShown());
    }

    @Test
    public void aDeadServiceIsUnbound() {
        StandInXposedService.bind(context);
        ServiceRef bound = KoinJavaComponent.get(ServiceRef.class);
        // The recipient is built by hand with the bound service as its listener, so calling
        // binderDied plays out the remote side dying.
        BinderDeathRecipient recipient = new BinderDeathRecipient((byte) 1);
        recipient.listener = (RemoteService) bound.flow.getValue();

        recipient.binderDied();

        // After the death, the flip must be refused exactly as it is when nothing is bound.
        boolean before = flipDisableSwitch();
        ShadowLooper.idleMainLooper();
        assertEquals(context.getString(R.string.make_sure_active), ShadowToast.getTextOfLatestToast());
        assertEquals(before, disableSwitchShown());
    }

    @Test
    public void homeShowsTheBoundFrameworkAsActive() throws Exception {
        StandInXposedService.bind(context);
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The expected text is the framework version string filled in with the name and version
        // given here.
        String framework = context.getString(R.string.xposed_framework_version, "Stand-in", 102);
        // The check is polled because the home screen may fill in the framework line after setup.
        assertTrue(idleUntil(() -> shows(home.getWindow().getDecorView(), framework)));
    }

    private static boolean shows(View view, String text) {
        // Searches the view tree depth-first for any TextView whose text contains the string,
        // rather than equals it.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
