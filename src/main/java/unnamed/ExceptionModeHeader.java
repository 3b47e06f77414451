package unnamed;

import kotlin.jvm.functions.Function0;

import com.JaltaTix.xposedmodule.R;

import java.lang.invoke.VarHandle;

/**
 * The header of an app list screen (createSearchPanel's header): the list's exception mode as a
 * switch row, its summary written by the SummaryUpdater kind that reads that mode.
 */
public final class ExceptionModeHeader implements Function0 {
    public final SettingsBuilder screen;
    public final PreferenceKey key;
    public final byte summaryKind;

    public ExceptionModeHeader(SettingsBuilder screen, PreferenceKey key, byte summaryKind) {
        this.screen = screen;
        this.key = key;
        this.summaryKind = summaryKind;
    }

    @Override
    public final Object invoke() {
        TitleSummaryRow row = SettingsBuilder.addSwitch(screen, R.string.exception_mode, key, null, null, 60);
        // Kept in the page's actions, which the switch runs when flipped, and run once now.
        SummaryUpdater summaryUpdater = new SummaryUpdater(summaryKind);
        summaryUpdater.preference = row;
        summaryUpdater.host = screen;
        VarHandle.storeStoreFence();
        screen.actions.add(summaryUpdater);
        summaryUpdater.invoke();
        return row;
    }
}
