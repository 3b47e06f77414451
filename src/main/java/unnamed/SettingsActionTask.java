/*
 * Runs a settings action selected by mode. Mode 0 builds every settings page, indexes the
 * resulting items for search and opens a search dialog. Any other mode opens a restart
 * confirmation dialog. Both dialogs are anchored to the ImageView in viewHolder, which must
 * already be set or an uninitialized-property error is raised. settings and viewHolder must be
 * assigned before invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.os.Trace;
import android.widget.ImageView;

import com.JaltaTix.xposedmodule.R;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class SettingsActionTask implements Function0 {

    public HostActivity settings;
    public StateHolder viewHolder;
    /**
     * 0 selects the search action. Every other value selects restart.
     */
    public final byte mode;

    public SettingsActionTask(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        byte b = this.mode;
        Unit unit = Unit.INSTANCE;
        switch (b) {
            case 0: {
                HostActivity settings = this.settings;
                Object value = this.viewHolder.value;
                if (value == null) {
                    ObjectUtils.throwUninitializedProperty("search");
                    throw null;
                }
                ImageView imageView = (ImageView) value;
                // Page building is wrapped in one named trace section. The finally block closes it
                // even if buildPage throws.
                Trace.beginSection("search.buildAllPages");
                try {
                    // Each index of SectionGroup.ALL is passed to buildPage in ascending order.
                    Iterator iterator = ListUtils.indicesOf(SectionGroup.ALL).iterator();
                    while (((IntProgressionIterator) iterator).hasMore) {
                        settings.buildPage(((IntProgressionIterator) iterator).nextInt());
                    }
                } finally {
                    Trace.endSection();
                }
                // The item index is read only after every page has been built.
                Iterable iterable = settings.getSettings().itemIndex.values();
                int capacity = JsonUtil.mapCapacity(CollectionUtils.sizeOrDefault(iterable, 10));
                // The map capacity is never below 16. Inputs that are not collections are sized as
                // if they held 10 items.
                LinkedHashMap itemsById = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                for (Object item : iterable) {
                    // Items are keyed by title resource. A later item with the same title replaces
                    // the earlier value but keeps the first one's position.
                    itemsById.put(((ItemRecord) item).titleRes, item);
                }
                Iterable records = itemsById.values();
                ArrayList items = new ArrayList(CollectionUtils.sizeOrDefault(records, 10));
                for (Object record : records) {
                    ItemRecord itemRecord = (ItemRecord) record;
                    int i = itemRecord.titleRes;
                    SettingsSection settingsSection = itemRecord.section;
                    String string = settings.getString(i);
                    String string2 = settings.getString(settingsSection.titleRes);
                    SectionGroup sectionGroup = settingsSection.group;
                    String string3 = settings.getString(sectionGroup.titleRes);
                    SettingsSearchItem searchItem = new SettingsSearchItem();
                    searchItem.id = i;
                    searchItem.title = string;
                    searchItem.sectionTitle = string2;
                    searchItem.groupTitle = string3;
                    // Orders by group, then section, then position within the section.
                    searchItem.rank = (sectionGroup.ordinal() * 1000000) + (settingsSection.ordinal() * 1000) + NumberUtils.coerceIn(itemRecord.index, 0, 999);
                    VarHandle.storeStoreFence();
                    items.add(searchItem);
                }
                SettingsBuilder settingsBuilderBuilder = settings.getSettings();
                String searchTitle = settings.getString(R.string.settings_search);
                SurfaceKind layout = SurfaceKind.CONTAINER;
                // The dialog body gets the activity, the ranked items and the lookup map. The
                // fence keeps these writes ordered before the body is handed over.
                DialogBody body = new DialogBody((byte) 2);
                body.activity = settings;
                body.items = items;
                body.itemsById = itemsById;
                VarHandle.storeStoreFence();
                // The search dialog passes null as its second text argument, while the restart
                // dialog passes a message.
                SettingsBuilder.showDialog(settingsBuilderBuilder, searchTitle, null, imageView, body, 18);
                return unit;
            }
            default: {
                HostActivity hostActivity2 = this.settings;
                StateHolder stateHolder = this.viewHolder;
                SettingsBuilder settingsBuilderBuilder2 = hostActivity2.getSettings();
                Object value2 = stateHolder.value;
                if (value2 == null) {
                    ObjectUtils.throwUninitializedProperty("restart");
                    throw null;
                }
                ImageView imageView2 = (ImageView) value2;
                // In this branch the title and message come from the settings builder, not from
                // the activity.
                String string4 = settingsBuilderBuilder2.getString(R.string.restart_title);
                String string5 = settingsBuilderBuilder2.getString(R.string.restart_message);
                SurfaceKind layout2 = SurfaceKind.CONTAINER;
                DialogAction action = new DialogAction((byte) 2);
                action.builder = settingsBuilderBuilder2;
                VarHandle.storeStoreFence();
                SettingsBuilder.showDialog(settingsBuilderBuilder2, string4, string5, imageView2, action, 16);
                return unit;
            }
        }
    }
}
