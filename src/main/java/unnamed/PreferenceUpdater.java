/*
 * Records an optional integer for an app's package name in the sink's config map, then launches a
 * save with the captured builder, five state holders and two flags. A null argument removes the
 * package's entry. Otherwise the number is stored as its decimal string.
 */
package unnamed;

import kotlin.Unit;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PreferenceUpdater implements Transform {
    public ItemSink sink;
    public AppEntry entry;
    public StateHolder firstHolder;
    public StateHolder secondHolder;
    public StateHolder thirdHolder;
    public SettingsBuilder builder;
    public StateHolder fourthHolder;
    public StateHolder fifthHolder;
    public boolean firstFlag;
    public boolean secondFlag;

    @Override
    public final Object invoke(Object obj) {
        ItemSink itemSink = this.sink;
        AppEntry appEntry = this.entry;
        StateHolder stateHolder = this.firstHolder;
        StateHolder stateHolder2 = this.secondHolder;
        StateHolder stateHolder3 = this.thirdHolder;
        SettingsBuilder settingsBuilder = this.builder;
        StateHolder stateHolder4 = this.fourthHolder;
        StateHolder stateHolder5 = this.fifthHolder;
        boolean z = this.firstFlag;
        boolean z2 = this.secondFlag;
        Integer num = (Integer) obj;
        String str = appEntry.packageName;
        // Example: 42 becomes "42". null leaves strValueOf null, which selects removal.
        String strValueOf = num != null ? String.valueOf(num.intValue()) : null;
        // config must be a LinkedHashMap, or the cast throws. Replacing an existing key keeps its
        // original position in iteration order.
        Map map = (LinkedHashMap) itemSink.config;
        if (strValueOf == null) {
            map.remove(str);
        } else {
            map.put(str, strValueOf);
        }
        // The save starts only after the map change, so it sees the new value.
        QueueNodeBase.launchSave(itemSink, settingsBuilder, stateHolder, stateHolder2, stateHolder3, stateHolder4, stateHolder5, z, z2);
        return Unit.INSTANCE;
    }
}
