/*
 * Backs a list of app entries whose current contents live in itemsState, while originalItems holds
 * the full list used for ids. getView builds an EntryRow once and then rebinds it on each call.
 * Each bind sets the label and package name, a value line from the prefs config map, a cached or
 * newly loaded icon, and a toggle that reflects prefs.checked. Every bind also creates fresh check
 * and click listeners. They receive the same prefs, theme host and five state holders as the
 * adapter, so row actions reach the shared state. The two flags decide the value line and whether
 * the toggle is shown.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.JaltaTix.xposedmodule.R;

import java.lang.invoke.VarHandle;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public final class AppListAdapter extends BaseAdapter {
   /**
    * Its value is read as a List of AppEntry on every call, so a list swapped into this holder
    * shows up on the next getCount or getView.
    */
   public final StateHolder itemsState;
   public final StateHolder originalItems;
   public final SettingsBuilder themeHost;
   public final boolean selectionMode;
   public final boolean showMinDuration;
   public final ItemSink prefs;
   public final StateHolder checkedState;
   public final StateHolder durationState;
   public final StateHolder iconState;

   public AppListAdapter(ItemSink prefs, SettingsBuilder themeHost, StateHolder itemsState, StateHolder originalItems, StateHolder checkedState, StateHolder durationState, StateHolder iconState, boolean selectionMode, boolean showMinDuration) {
      super();
      this.itemsState = itemsState;
      this.originalItems = originalItems;
      this.themeHost = themeHost;
      this.selectionMode = selectionMode;
      this.showMinDuration = showMinDuration;
      this.prefs = prefs;
      this.checkedState = checkedState;
      this.durationState = durationState;
      this.iconState = iconState;
   }

   @Override
   public final int getCount() {
      return ((List)this.itemsState.value).size();
   }

   @Override
   public final Object getItem(int position) {
      return (AppEntry)((List)this.itemsState.value).get(position);
   }

   @Override
   public final long getItemId(int position) {
      // The id is the item's position in originalItems, so it stays fixed when itemsState holds a
      // filtered or reordered subset. An item missing from the original list gets -1, and equal
      // items share the index of the first match.
      return ((List)this.originalItems.value).indexOf(((List)this.itemsState.value).get(position));
   }

   @Override
   public final boolean hasStableIds() {
      // Stable because ids come from the original list, not from the visible position.
      return true;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      ItemSink prefs = this.prefs;
      LinkedHashMap summaries = (LinkedHashMap)prefs.config;
      SettingsBuilder themeModel = this.themeHost;
      HostActivity host = themeModel.host;
      StateHolder itemsState = this.itemsState;
      AppEntry item = (AppEntry)((List)itemsState.value).get(position);
      EntryRow row;
      // Only an EntryRow is reused; a null or any other convertView leads to a new row.
      if (convertView instanceof EntryRow) {
         row = (EntryRow)convertView;
      } else {
         row = null;
      }

      boolean selectionMode = this.selectionMode;
      if (row == null) {
         row = new EntryRow(host, "", "");
         ImageView iconView = row.icon = new ImageView(host);
         CheckBox checkBox = new CheckBox(host);
         float density = checkBox.getResources().getDisplayMetrics().density;
         Drawable buttonDrawable = checkBox.getButtonDrawable();
         // The checkbox's own drawable width is clamped to between 20 dp and 26 dp. At density 2
         // an intrinsic width of 64 becomes 52, and a missing drawable (width 0) becomes 40. The
         // result sizes the square switch drawable.
         int size = NumberUtils.coerceIn(buttonDrawable != null ? buttonDrawable.getIntrinsicWidth() : 0, (int)(20.0F * density), (int)(density * 26.0F));
         // Clearing the tint list lets the custom switch drawable keep its own colors.
         checkBox.setButtonTintList(null);
         checkBox.setButtonDrawable(InkAdaptives.switchDrawable(themeModel, size, size, 4));
         checkBox.refreshDrawableState();
         checkBox.setBackground(null);
         row.toggle = checkBox;
         MaterialThemer themer = host.themer;
         int cardColor = themeModel.getPalette().cardColor;
         row.setBackground(themer.createIconDrawable(cardColor, 16.0F, ShapeType.CARD));
         row.setPaddingRelative(host.dp(14), host.dp(12), host.dp(14), host.dp(12));
         row.setMinimumHeight(host.dp(68));
         row.getTitleView().setTextSize(15.0F);
         row.getTitleView().setMaxLines(1);
         row.getTitleView().setEllipsize(TextUtils.TruncateAt.END);
         row.getSummaryView().setTextSize(12.0F);
         row.getSummaryView().setMaxLines(1);
         row.getSummaryView().setEllipsize(TextUtils.TruncateAt.MIDDLE);
         ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(host.dp(42), host.dp(42));
         lp.setMarginEnd(host.dp(14));
         row.addView(iconView, 0, lp);
         // In selection mode the toggle is removed from layout (8 is View.GONE) and the row gets
         // no tag. Otherwise the row carries the tag string and the toggle stays visible.
         if (selectionMode) {
            checkBox.setVisibility(8);
         } else {
            row.setTag("lumen.elastic.excluded");
         }

         ViewGroup.MarginLayoutParams boxParams = new LinearLayout.LayoutParams(-2, -2);
         boxParams.setMarginStart(host.dp(4));
         row.addView(checkBox, boxParams);
         VarHandle.storeStoreFence();
      }

      CompoundButton toggle = row.toggle;
      TextView primary = row.getTitleView();
      String label = item.label;
      String packageName = item.packageName;
      primary.setText(label);
      row.getSummaryView().setText(packageName);
      row.getSummaryView().setVisibility(0);
      TextView valueView = row.getValueView();
      boolean showMinDuration = this.showMinDuration;
      String valueText;
      // showMinDuration wins: the row shows the package's config summary or the not-set string.
      // Selection mode shows the summary or nothing. Every other case clears the value line, so a
      // recycled row shows no stale text.
      if (showMinDuration) {
         valueText = (String)summaries.get(packageName);
         if (valueText == null) {
            valueText = themeModel.getString(R.string.not_set_min_duration);
         }
      } else if (selectionMode) {
         valueText = (String)summaries.get(packageName);
         if (valueText == null) {
            valueText = "";
         }
      } else {
         valueText = "";
      }

      valueView.setText(valueText);
      ImageView iconView = row.icon;
      BitmapLruCache iconCache = BitmapCache.cache;
      // Cancel any icon load still running for a recycled row
      Object previousTag = iconView.getTag(R.id.native_icon_job);
      kotlinx.coroutines.Job oldJob = previousTag instanceof kotlinx.coroutines.Job ? (kotlinx.coroutines.Job)previousTag : null;
      if (oldJob != null) {
         oldJob.cancel(null);
      }

      // The icon edge is host.dp(40) clamped to 1..192 px. With dp(40) = 80 the key is
      // "<package>:80", so the same package at another size is cached separately.
      int iconSize = NumberUtils.coerceIn(host.dp(40), 1, 192);
      String cacheKey = new StringBuilder(packageName).append(":").append(iconSize).toString();
      // The tag and image are reset before the lookup, so a recycled row never shows the previous
      // app's icon while the new one loads.
      iconView.setTag(cacheKey);
      iconView.setImageDrawable(null);
      Bitmap cached = (Bitmap)BitmapCache.cache.get(cacheKey);
      if (cached != null) {
         iconView.setImageBitmap(cached);
      } else {
         // On a cache miss a BitmapLoadJob is launched in host.scope. Its handle is stored under
         // native_icon_job so the next bind of this view can cancel it.
         iconView.setTag(R.id.native_icon_job, ModuleUtils.createStateFlow(host.scope, null, new BitmapLoadJob(cacheKey, host, iconView, packageName, iconSize, null), 3));
      }

      // The old listener is detached first. Otherwise setChecked on a recycled row would fire the
      // previous entry's listener with this entry's state.
      toggle.setOnCheckedChangeListener(null);
      toggle.setChecked(((Set)prefs.checked).contains(packageName));
      BooleanBox flag = new BooleanBox();
      CheckedChangeListener checkListener = new CheckedChangeListener();
      checkListener.guard = flag;
      checkListener.model = themeModel;
      checkListener.holder = prefs;
      checkListener.key = item;
      checkListener.row = row;
      checkListener.extraA = this.checkedState;
      checkListener.extraB = this.originalItems;
      checkListener.extraC = this.durationState;
      checkListener.extraD = itemsState;
      checkListener.extraE = this.iconState;
      checkListener.initialFlag = selectionMode;
      checkListener.secondFlag = showMinDuration;
      VarHandle.storeStoreFence();
      toggle.setOnCheckedChangeListener(checkListener);
      // The click listener gets the same entry, row and holders as the check listener, without the
      // guard.
      EntryClickListener clickListener = new EntryClickListener();
      clickListener.settings = themeModel;
      clickListener.selectionMode = selectionMode;
      clickListener.entry = item;
      clickListener.row = row;
      clickListener.showMinDuration = showMinDuration;
      clickListener.sink = prefs;
      clickListener.checkedState = this.checkedState;
      clickListener.originalItems = this.originalItems;
      clickListener.durationState = this.durationState;
      clickListener.itemsState = itemsState;
      clickListener.iconState = this.iconState;
      VarHandle.storeStoreFence();
      row.setOnClickListener(clickListener);
      return row;
   }
}
