/*
 * A zero-argument callback whose type byte, fixed at construction, selects which settings-row
 * update runs each time it is invoked. Most cases show the row's summary and rebuild its text from
 * a stored preference or from the shared module state. Two cases only toggle the row's visibility
 * on developer mode. One case also rewrites the title from the restart state.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import com.JaltaTix.xposedmodule.R;

/**
 * 按 type 更新设置项的摘要、标题或可见性。
 */
public final class SummaryUpdater implements Function0 {
    public final byte type;
    public TitleSummaryRow preference;
    public SettingsBuilder host;

    public SummaryUpdater(byte type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        // Types 1 and 6 do the same thing. Any value outside 0 to 6 falls to the default branch,
        // which reads the branding image exception flag.
        byte type = this.type;
        switch (type) {
            case 0: {
                TitleSummaryRow p = preference;
                SettingsBuilder builder = host;
                p.getSummaryView().setVisibility(0);
                // While an update check runs the row shows the checking text.
                // Otherwise it shows a tip formatted with the fixed version string.
                p.getSummaryView().setText(AppGlobals.state.getValue() instanceof UpdateChecking
                        ? builder.getString(R.string.update_checking)
                        : builder.getString(R.string.update_check_now_tips, "1.1.0"));
                return Unit.INSTANCE;
            }
            case 1: {
                ModuleUiState state = (ModuleUiState) host.host.getViewModel().moduleState.getValue();
                // Visibility 0 shows the row and 8 removes it from layout, depending on the
                // developer mode flag.
                preference.setVisibility(state.devMode ? 0 : 8);
                return Unit.INSTANCE;
            }
            case 2: {
                TitleSummaryRow p2 = preference;
                SettingsBuilder builder2 = host;
                p2.getSummaryView().setVisibility(0);
                // The exception mode flag picks which phrase is inserted into the message; true
                // selects the will_not wording.
                int modeRes = ((Boolean) builder2.host.getPrefs().getValue(Preferences.isCustomScopeExceptionMode)).booleanValue()
                        ? R.string.will_not : R.string.will_only;
                String msg2 = builder2.getString(R.string.custom_scope_exception_mode_message, builder2.getString(modeRes));
                p2.getSummaryView().setText(msg2);
                return Unit.INSTANCE;
            }
            case 3: {
                TitleSummaryRow p3 = preference;
                SettingsBuilder builder3 = host;
                p3.getSummaryView().setVisibility(0);
                int chosenRes;
                // In exception mode the row reads as not chosen; otherwise it reads as chosen.
                if (((Boolean) builder3.host.getPrefs().getValue(Preferences.isHideSplashScreenIconExceptionMode)).booleanValue()) {
                    chosenRes = R.string.not_chosen;
                } else {
                    chosenRes = R.string.chosen;
                }
                String msg3 = builder3.getString(R.string.exception_mode_message, builder3.getString(chosenRes));
                p3.getSummaryView().setText(msg3);
                return Unit.INSTANCE;
            }
            case 4: {
                TitleSummaryRow p4 = preference;
                SettingsBuilder builder4 = host;
                p4.getSummaryView().setVisibility(0);
                int chosenRes;
                // Same pattern as type 3, but it reads the default style list flag.
                if (((Boolean) builder4.host.getPrefs().getValue(Preferences.isDefaultStyleListExceptionMode)).booleanValue()) {
                    chosenRes = R.string.not_chosen;
                } else {
                    chosenRes = R.string.chosen;
                }
                String msg4 = builder4.getString(R.string.exception_mode_message, builder4.getString(chosenRes));
                p4.getSummaryView().setText(msg4);
                return Unit.INSTANCE;
            }
            case 5: {
                SettingsBuilder sb = host;
                TitleSummaryRow row = preference;
                ModuleUiState ms = (ModuleUiState) sb.host.getViewModel().moduleState.getValue();
                RestartState restartState;
                // The checks run in priority order. An active module that needs an Android restart
                // wins over one that needs a System UI restart, and an inactive module ignores
                // both restart flags. androidRestartNeeded is compared for equality with TRUE, so
                // a null value counts as no restart needed.
                if (ms.moduleActive && ObjectUtils.areEqual(ms.androidRestartNeeded, Boolean.TRUE)) {
                    restartState = RestartState.ACTIVE_ANDROID_RESTART;
                } else if (ms.moduleActive && ms.systemUIRestartNeeded) {
                    restartState = RestartState.ACTIVE_SYSTEM_UI_RESTART;
                } else if (ms.moduleActive) {
                    restartState = RestartState.ACTIVE_NO_NEED_RESTART;
                } else {
                    restartState = RestartState.INACTIVE;
                }
                row.getTitleView().setText(sb.getString(restartState.labelRes));
                row.getSummaryView().setVisibility(0);
                String ver = sb.getString(R.string.module_version, "1.1.0");
                String frameworkLine = "";
                // The framework line, built from the framework name and API version, is appended
                // after a line separator only while the module is active. Otherwise the summary is
                // the version text alone.
                if (ms.moduleActive) {
                    String frameworkInfo = sb.getString(R.string.xposed_framework_version, ms.xposedFrameworkName, Integer.valueOf(ms.xposedApiVersion));
                    frameworkLine = System.lineSeparator() + frameworkInfo;
                }
                row.getSummaryView().setText(ver.concat(frameworkLine));
                return Unit.INSTANCE;
            }
            case 6: {
                ModuleUiState state2 = (ModuleUiState) host.host.getViewModel().moduleState.getValue();
                preference.setVisibility(state2.devMode ? 0 : 8);
                return Unit.INSTANCE;
            }
            default: {
                TitleSummaryRow p5 = preference;
                SettingsBuilder builder5 = host;
                p5.getSummaryView().setVisibility(0);
                int chosenRes;
                // Same pattern as type 3, using the branding image exception flag.
                if (((Boolean) builder5.host.getPrefs().getValue(Preferences.isRemoveBrandingImageExceptionMode)).booleanValue()) {
                    chosenRes = R.string.not_chosen;
                } else {
                    chosenRes = R.string.chosen;
                }
                String msg5 = builder5.getString(R.string.exception_mode_message, builder5.getString(chosenRes));
                p5.getSummaryView().setText(msg5);
                return Unit.INSTANCE;
            }
        }
    }
}
