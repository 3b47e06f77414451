/*
 * One Transform class that serves as several settings-page callbacks, chosen by the action byte.
 * The actions register a view with the themer, build the Scope section header and group, fill that
 * group with a custom-scope switch and an expandable group, show a toast when the switch is turned
 * on, and fill the expandable group. The actions chain: action 1 creates an action-2 callback, and
 * action 2 creates actions 3 and 4.
 */
package unnamed;

import kotlin.Unit;
import android.view.View;
import android.widget.LinearLayout;

import com.JaltaTix.xposedmodule.R;

import java.lang.invoke.VarHandle;

public final class ScopeSetupAction implements Transform {

    public final byte action;
    /**
     * Must be set before invoke runs; every branch dereferences it, so a null host throws
     * NullPointerException.
     */
    public SettingsBuilder host;

    public ScopeSetupAction(byte action) {

        this.action = action;
    }

    // The action value selects which settings step this callback performs.
    @Override
    public final Object invoke(Object obj) {

        byte b = action;
        Unit unit = Unit.INSTANCE;
        SettingsBuilder settingsBuilder = host;
        switch (b) {
            case 0:
                View drawerView = (View) obj;
                // A view is registered with the themer only while the builder is not frozen.
                if (!settingsBuilder.frozen) {
                    settingsBuilder.host.themer.registerView(drawerView);
                }
                return unit;
            case 1:
                LinearLayout linearLayout = (LinearLayout) obj;
                settingsBuilder.addWithSpacing(linearLayout, ModuleUtils.createIconRow(settingsBuilder, R.drawable.demo_scope, "SCOPE"));
                ScopeSetupAction scopeSection = new ScopeSetupAction((byte) 2);
                scopeSection.host = settingsBuilder;
                // The fence publishes host before the callback is handed to addSolGroup.
                VarHandle.storeStoreFence();
                settingsBuilder.addSolGroup(linearLayout, SettingsSection.Scope, scopeSection);
                return unit;
            case 2:
                LinearLayout linearLayout2 = (LinearLayout) obj;
                PreferenceKey preferenceKey = Preferences.enableCustomScope;
                ScopeSetupAction scopeSetupAction = new ScopeSetupAction((byte) 3);
                scopeSetupAction.host = settingsBuilder;
                VarHandle.storeStoreFence();
                // The switch is bound to enableCustomScope, and action 3 is passed as its
                // callback; action 3 expects a Boolean argument.
                settingsBuilder.addWithSpacing(linearLayout2, SettingsBuilder.addSwitch(settingsBuilder, R.string.custom_scope, preferenceKey, null, scopeSetupAction, 28));
                ItemClickAction itemClickAction = new ItemClickAction((byte) 28);
                itemClickAction.page = settingsBuilder;
                VarHandle.storeStoreFence();
                ScopeSetupAction scopeSetupAction2 = new ScopeSetupAction((byte) 4);
                scopeSetupAction2.host = settingsBuilder;
                VarHandle.storeStoreFence();
                // The expandable group gets itemClickAction and action 4, which receives a
                // LinearLayout and adds rows to it.
                settingsBuilder.addWithSpacing(linearLayout2, settingsBuilder.createExpandableGroup(itemClickAction, scopeSetupAction2));
                return unit;
            case 3:
                // The toast shows only when the value is true; false shows nothing.
                if (((Boolean) obj).booleanValue()) {
                    BaseDialog.showToastRes(settingsBuilder.host, R.string.custom_scope_message);
                }
                return unit;
            default:
                // Every action value other than 0 to 3, including 4, adds the empty-splash-screen
                // switch and the exception mode list row.
                LinearLayout linearLayout3 = (LinearLayout) obj;
                settingsBuilder.addWithSpacing(linearLayout3, SettingsBuilder.addSwitch(settingsBuilder, R.string.replace_to_empty_splash_screen, IconPackSettings.replaceToEmptySplashScreen, R.string.replace_to_empty_splash_screen_tips, null, 56));
                settingsBuilder.addWithSpacing(linearLayout3, SettingsBuilder.addItemRow(settingsBuilder, R.string.exception_mode_list, ExceptionModeList.INSTANCE, null, 28));
                return unit;
        }
    }
}
