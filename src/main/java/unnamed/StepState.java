package unnamed;

import com.JaltaTix.xposedmodule.R;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Kind 1: the Save button of an app list panel. The chosen apps go under key, every per-app value
 * typed under fallbackKey; once stored they become the draft's new baseline.
 */
public final class StepState implements Function0 {
    public final byte kind;
    public PreferenceKey key;
    public SettingsBuilder screen;
    public ItemSink draft;
    public PreferenceKey fallbackKey;

    public StepState(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (this.kind != 1) {
            throw new IllegalStateException("StepState kind " + this.kind + " is not invocable");
        }
        Set checked = (Set) draft.checked;
        LinkedHashMap config = (LinkedHashMap) draft.config;
        boolean saved = key == null || screen.saveValue(key, new LinkedHashSet(checked));
        if (saved && fallbackKey != null) {
            saved = screen.saveValue(fallbackKey, QueueNodeBase.mapToSet(config));
        }
        if (saved) {
            draft.savedChecked = CollectionUtils.copyOf(checked);
            draft.savedConfig = MapsKt.toMap(config);
            QueueNodeBase.showToast(screen.host, R.string.save_successful);
        }
        return Unit.INSTANCE;
    }
}
