package unnamed;

import kotlin.jvm.functions.Function0;
import java.util.ArrayList;
import java.util.List;

/**
 * Choice list of the icon-pack row (variant 5): the icon packs held in settings (a list of
 * IconPackOption, empty until loaded) as NativeChoice rows.
 */
public final class SettingsBindingDelegate implements Function0 {
    public final byte variant;
    public StateHolder settings;

    public SettingsBindingDelegate(byte b) {
        this.variant = b;
    }

    @Override
    public final Object invoke() {
        ArrayList choices = new ArrayList();
        List options = (List) this.settings.value;
        if (options != null) {
            for (IconPackOption option : (List<IconPackOption>) options) {
                choices.add(new NativeChoice(option.value, option.label, option.packageName));
            }
        }
        return choices;
    }
}
