/*
 * Transform that fills a LinearLayout with icon settings, its variant byte picking the page.
 * Variant 0 builds the top page: a demo icon row, then groups for the IconShape, IconSource,
 * IconEnhance and IconPerApp sections. The source group's content comes from a variant 1 instance
 * of this class sharing the same host and settings, which adds the replace-icon switch, an
 * icon-pack action row and a foreground-only switch. Both branches return Unit.
 */
package unnamed;

import kotlin.Unit;
import android.widget.LinearLayout;

import com.JaltaTix.xposedmodule.R;

import java.lang.invoke.VarHandle;

public final class IconPageBuilder implements Transform {
   public final byte variant;
   public StateHolder settings;
   public SettingsBuilder host;

   public IconPageBuilder(byte b) {
      this.variant = b;
   }

   @Override
   public final Object invoke(Object obj) {
      Unit unit = Unit.INSTANCE;
      switch (this.variant) {
         case 0:
            // Variant 0 breaks out to the page code after the switch; every other value is handled
            // in default and returns there.
            break;
         default:
            SettingsBuilder settingsBuilder = this.host;
            StateHolder stateHolder = this.settings;
            LinearLayout linearLayout = (LinearLayout) obj;
            // getClass acts as a null check on the layout argument.
            linearLayout.getClass();
            settingsBuilder.addWithSpacing(linearLayout, SettingsBuilder.addSwitch(
               settingsBuilder, R.string.replace_icon, IconPackSettings.enableReplaceIcon, R.string.replace_icon_tips, null, 56));
            // The action row takes three helpers: a SettingsBindingDelegate of variant 5 holding
            // the settings state, plus an ItemClickAction of variant 18 and a SettingsPageBuilder
            // of variant 19, both holding the builder.
            SettingsBindingDelegate settingsBindingDelegate = new SettingsBindingDelegate((byte) 5);
            settingsBindingDelegate.settings = stateHolder;
            VarHandle.storeStoreFence();
            ItemClickAction itemClickAction = new ItemClickAction((byte) 18);
            itemClickAction.page = settingsBuilder;
            VarHandle.storeStoreFence();
            SettingsPageBuilder settingsPageBuilder = new SettingsPageBuilder((byte) 19);
            settingsPageBuilder.owner = settingsBuilder;
            VarHandle.storeStoreFence();
            settingsBuilder.addWithSpacing(linearLayout, SettingsBuilder.addActionRow(
               settingsBuilder,
               R.string.use_icon_pack,
               settingsBindingDelegate,
               itemClickAction,
               settingsPageBuilder,
               24
            ));
            // Rows are added in the order replace-icon switch, icon-pack row, foreground-only
            // switch.
            settingsBuilder.addWithSpacing(linearLayout, SettingsBuilder.addSwitch(
               settingsBuilder, R.string.icon_foreground_only, IconPackSettings.iconForegroundOnly, R.string.icon_foreground_only_tips, null, 56));
            return unit;
      }

      SettingsBuilder settingsBuilder2 = this.host;
      StateHolder stateHolder2 = this.settings;
      LinearLayout linearLayout2 = (LinearLayout) obj;
      linearLayout2.getClass();
      settingsBuilder2.addWithSpacing(linearLayout2, ModuleUtils.createIconRow(settingsBuilder2, R.drawable.demo_icon, "ICON"));
      SettingsSection settingsSection = SettingsSection.IconShape;
      // The shape, enhance and per-app groups use SettingsPageBuilder variants 23, 24 and 25, each
      // owned by the same builder.
      SettingsPageBuilder settingsPageBuilder2 = new SettingsPageBuilder((byte) 23);
      settingsPageBuilder2.owner = settingsBuilder2;
      VarHandle.storeStoreFence();
      settingsBuilder2.addSolGroup(linearLayout2, settingsSection, settingsPageBuilder2);
      SettingsSection settingsSection2 = SettingsSection.IconSource;
      // Unlike the other groups, this one gets a nested IconPageBuilder so it carries the settings
      // state as well as the host.
      IconPageBuilder iconPageBuilder = new IconPageBuilder((byte) 1);
      iconPageBuilder.host = settingsBuilder2;
      iconPageBuilder.settings = stateHolder2;
      VarHandle.storeStoreFence();
      settingsBuilder2.addSolGroup(linearLayout2, settingsSection2, iconPageBuilder);
      SettingsSection settingsSection3 = SettingsSection.IconEnhance;
      SettingsPageBuilder settingsPageBuilder3 = new SettingsPageBuilder((byte) 24);
      settingsPageBuilder3.owner = settingsBuilder2;
      VarHandle.storeStoreFence();
      settingsBuilder2.addSolGroup(linearLayout2, settingsSection3, settingsPageBuilder3);
      SettingsSection settingsSection4 = SettingsSection.IconPerApp;
      SettingsPageBuilder settingsPageBuilder4 = new SettingsPageBuilder((byte) 25);
      settingsPageBuilder4.owner = settingsBuilder2;
      VarHandle.storeStoreFence();
      settingsBuilder2.addSolGroup(linearLayout2, settingsSection4, settingsPageBuilder4);
      return unit;
   }
}
