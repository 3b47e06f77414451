/*
 * Builds sections of a settings screen and reacts to their clicks and value changes, with one
 * class whose byte actionId picks the branch that invoke runs. Layout branches take a LinearLayout
 * and fill it with rows through the SettingsBuilder held in page, creating child callbacks (more
 * SettingsItemActions, ItemClickActions and similar) that carry the same page. Click and value
 * branches take a Boolean, Integer, String, FontEntry or row, then save a preference, start a
 * document picker, open a link or recreate the host activity. Each SettingsItemAction made here
 * gets page assigned before it is passed on, since its own branch reads this.page when later
 * invoked, and each branch returns Unit.
 */
package unnamed;

import kotlin.Result;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.BaseBundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.JaltaTix.xposedmodule.R;

import java.lang.invoke.VarHandle;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;

public final class SettingsItemAction
        implements Transform {
    /**
     * Builder used by the branches; it is null until the creator assigns it, and nearly every
     * branch dereferences it, so it must be set before invoke runs.
     */
    public SettingsBuilder page;
    /**
     * Branch selector, fixed at construction: values 0 to 28 have their own cases, and any other
     * value, negative bytes included, runs the default branch, which treats the argument as a
     * Boolean flag.
     */
    public final byte actionId;

    public SettingsItemAction(byte actionId) {
        this.actionId = actionId;
    }

    /**
     * The argument's type depends on the branch: a LinearLayout for layout branches, or a boxed
     * value or row for callbacks. Cases 1, 4, 5, 21, 23, 25 and 28 ignore it. A value of the wrong
     * type fails with ClassCastException at the cast.
     */
    @Override
    public final Object invoke(Object list) {
        byte actionId = this.actionId;
        // Only case 19 sets this; it records whether the chosen font is LIQUID while the blur
        // preference is on.
        boolean liquidWithBlur = false;
        Unit unit = Unit.INSTANCE;
        switch (actionId) {
            case 0:
                // Case 0 adds the about group and then the update group, passing each the child
                // action that fills it (branches 3 and 2).
                LinearLayout container = (LinearLayout) list;
                SettingsBuilder page = this.page;
                SettingsSection sectionInfo = SettingsSection.ModuleAbout;
                // Child callbacks follow one pattern: construct with a branch id, copy page into
                // it, then fence before passing it on.
                SettingsItemAction settingsItemAction = new SettingsItemAction((byte) 3);
                settingsItemAction.page = page;
                // The store-store fence keeps the write to page ordered before later stores, such
                // as the one that hands the action over, so a thread that sees the action also
                // sees its page.
                VarHandle.storeStoreFence();
                page.addSolGroup(container, sectionInfo, settingsItemAction);
                SettingsSection sectionInfo2 = SettingsSection.HomeUpdate;
                SettingsItemAction settingsItemAction2 = new SettingsItemAction((byte) 2);
                settingsItemAction2.page = page;
                VarHandle.storeStoreFence();
                page.addSolGroup(container, sectionInfo2, settingsItemAction2);
                return unit;
            case 1:
                SettingsBuilder page2 = this.page;
                // A refresh starts only when no check is running; otherwise the
                // click does nothing.
                if (!(AppGlobals.INSTANCE.getState() instanceof UpdateChecking)) {
                    // Case 1 is the check-now click. The refresh receives the application context,
                    // ItemClickAction 0 bound to this page as its callback, and true as the third
                    // argument.
                    HostActivity host = page2.host;
                    ItemClickAction refreshCallback = new ItemClickAction((byte) 0);
                    refreshCallback.page = page2;
                    VarHandle.storeStoreFence();
                    Context applicationContext = host.getApplicationContext();
                    AppGlobals.refresh(applicationContext, refreshCallback, true);
                }
                return unit;
            case 2:
                LinearLayout container2 = (LinearLayout) list;
                SettingsBuilder page3 = this.page;
                // Case 2 builds the update group: an auto-check switch bound to
                // autoUpdateCheckSetting with a tips string, then the channel row, then the
                // check-now row.
                page3.addWithSpacing(container2, SettingsBuilder.addSwitch(page3, R.string.update_auto_check, ModuleSettings.autoUpdateCheckSetting, Integer.valueOf(R.string.update_auto_check_tips), null, 48));
                ItemClickAction itemClickAction = new ItemClickAction((byte) 1);
                itemClickAction.page = page3;
                VarHandle.storeStoreFence();
                ItemClickAction itemClickAction2 = new ItemClickAction((byte) 2);
                itemClickAction2.page = page3;
                VarHandle.storeStoreFence();
                SettingsItemAction settingsItemAction3 = new SettingsItemAction((byte) 7);
                settingsItemAction3.page = page3;
                VarHandle.storeStoreFence();
                // The channel row gets click actions 1 and 2 plus SettingsItemAction 7, which
                // saves whatever channel string it is given to updateChannelSetting.
                page3.addWithSpacing(container2, SettingsBuilder.addActionRow(page3, R.string.update_channel, itemClickAction, itemClickAction2, settingsItemAction3, 8));
                String checkNowTitle = page3.getString(R.string.update_check_now);
                SettingsItemAction settingsItemAction4 = new SettingsItemAction((byte) 1);
                settingsItemAction4.page = page3;
                VarHandle.storeStoreFence();
                // A click on the check-now row runs branch 1 of a new action bound to this page.
                TitleSummaryRow checkNowRow = SettingsBuilder.addClickableRow(page3, checkNowTitle, null, settingsItemAction4, 2);
                page3.registerItem(checkNowRow, R.string.update_check_now);
                // The summary updater is stored in page.actions and also run once right away. It
                // takes effect now, and again whenever runActions replays the list, as case 9
                // does.
                SummaryUpdater summaryUpdater = new SummaryUpdater((byte) 0);
                summaryUpdater.preference = checkNowRow;
                summaryUpdater.host = page3;
                VarHandle.storeStoreFence();
                page3.actions.add(summaryUpdater);
                summaryUpdater.invoke();
                page3.addWithSpacing(container2, checkNowRow);
                return unit;
            case 3:
                LinearLayout container3 = (LinearLayout) list;
                SettingsBuilder page4 = this.page;
                // Fresh boxes shared with the header's click listener keep its tap count and click
                // state across taps. Each run of case 3 starts them over.
                IntBox tapCount = new IntBox();
                ClickStateBox clickState = new ClickStateBox();
                String appName = page4.getString(R.string.app_name);
                // The header text is two lines: the app name, the platform line separator, then
                // the version string formatted with the given version argument.
                String header = appName + System.lineSeparator() + page4.getString(R.string.version, "1.1.0");
                View headerRow = ModuleUtils.createIconRow(page4, R.drawable.ic_launcher_foreground, header);
                DevOptionsClickListener devOptionsClickListener = new DevOptionsClickListener();
                devOptionsClickListener.tapCount = tapCount;
                devOptionsClickListener.clickState = clickState;
                devOptionsClickListener.host = page4;
                VarHandle.storeStoreFence();
                headerRow.setOnClickListener(devOptionsClickListener);
                page4.addWithSpacing(container3, headerRow);
                String repoSummary = page4.getString(R.string.open_source_repo);
                SettingsItemAction settingsItemAction5 = new SettingsItemAction((byte) 4);
                settingsItemAction5.page = page4;
                VarHandle.storeStoreFence();
                // The repository row runs branch 4 and the upstream row runs branch 5; both only
                // open a link.
                page4.addWithSpacing(container3, SettingsBuilder.addClickableRow(page4, "GitHub", repoSummary, settingsItemAction5, 4));
                String upstreamTitle = page4.getString(R.string.upstream_project);
                String upstreamSummary = page4.getString(R.string.upstream_project_summary);
                SettingsItemAction settingsItemAction6 = new SettingsItemAction((byte) 5);
                settingsItemAction6.page = page4;
                VarHandle.storeStoreFence();
                TitleSummaryRow upstreamRow = SettingsBuilder.addClickableRow(page4, upstreamTitle, upstreamSummary, settingsItemAction6, 4);
                page4.registerItem(upstreamRow, R.string.upstream_project);
                page4.addWithSpacing(container3, upstreamRow);
                String licenseTitle = page4.getString(R.string.open_source_license);
                // The summary is the license count as text; for example, 12 entries give "12".
                String licenseCount = String.valueOf(LicenseEntry.licenses.size());
                SettingsItemAction settingsItemAction7 = new SettingsItemAction((byte) 6);
                settingsItemAction7.page = page4;
                VarHandle.storeStoreFence();
                // This key is used to read the expanded state back. With a tag of "about." it
                // becomes "about.expanded.licenses".
                String expandedKey = page4.tag.concat("expanded.licenses");
                TitleSummaryRow licenseRow = page4.createRowView(licenseTitle, null);
                licenseRow.getValueView().setText(licenseCount);
                HostActivity hostActivity = page4.host;
                ImageView imageView = new ImageView(hostActivity);
                imageView.setImageResource(R.drawable.ic_expand);
                imageView.setImageTintList(ColorStateList.valueOf(page4.getPalette().accentColor));
                // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers skip the arrow icon.
                imageView.setImportantForAccessibility(2);
                // The icon is a 20 dp square with a 12 dp start gap, converted to pixels by the
                // host's dp helper.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(hostActivity.dp(20), hostActivity.dp(20));
                layoutParams.setMarginStart(hostActivity.dp(12));
                licenseRow.addView(imageView, layoutParams);
                DividerLinearLayout licenseList = new DividerLinearLayout(hostActivity);
                // Branch 6 fills the list with one row per license before the list is attached and
                // hidden.
                settingsItemAction7.invoke(licenseList);
                // 8 is GONE. The actual open or closed state is applied below by
                // ExpandableHelper.setExpanded.
                licenseList.setVisibility(8);
                ContextView contextView = new ContextView(hostActivity);
                // Orientation 1 is vertical. Turning off child and padding clipping lets the list
                // and its row draw past the wrapper's bounds.
                contextView.setOrientation(1);
                contextView.setClipChildren(false);
                contextView.setClipToPadding(false);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the title row gets an 8 dp gap
                // before the list.
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
                layoutParams2.bottomMargin = hostActivity.dp(8);
                contextView.addView(licenseRow, layoutParams2);
                contextView.addView(licenseList, new LinearLayout.LayoutParams(-1, -2));
                Object outlineCache = ExpandableHelper.outlineCache;
                float density = hostActivity.getResources().getDisplayMetrics().density;
                ItemClickAction itemClickAction3 = new ItemClickAction((byte) 24);
                itemClickAction3.page = page4;
                VarHandle.storeStoreFence();
                // The helper receives the wrapper, the list, the arrow, the screen density and
                // ItemClickAction 24 bound to this page.
                ExpandableHelper expandableHelper = new ExpandableHelper(contextView, licenseList, imageView, density, itemClickAction3);
                BooleanBox booleanBox = new BooleanBox();
                BaseBundle bundle = page4.arguments;
                // The list starts collapsed when there is no arguments bundle or the key is
                // absent, since getBoolean returns false in both cases.
                booleanBox.value = bundle != null ? bundle.getBoolean(expandedKey) : false;
                expandableHelper.setExpanded(booleanBox.value, false);
                licenseRow.setClickable(true);
                // One BooleanBox is shared by this click listener and the deferred callback below,
                // so both see the same current expanded flag.
                ViewClickListener viewClickListener = new ViewClickListener((byte) 1);
                viewClickListener.target = booleanBox;
                viewClickListener.argument = expandableHelper;
                VarHandle.storeStoreFence();
                licenseRow.setOnClickListener(viewClickListener);
                SwitchedCallback switchedCallback = new SwitchedCallback((byte) 9);
                switchedCallback.captured = expandedKey;
                switchedCallback.extra = booleanBox;
                VarHandle.storeStoreFence();
                // SwitchedCallback branch 9, holding the key and the box, is queued on
                // deferredPosts instead of being run now.
                page4.deferredPosts.add(switchedCallback);
                // Only the wrapper is added to the container; the title row and the list reach it
                // through the wrapper.
                page4.addWithSpacing(container3, contextView);
                return unit;
            case 4:
                // Case 4 opens the module's repository page through the builder.
                this.page.openUrl("https://github.com/module-dev/JaltaTix");
                return unit;
            case 5:
                // Case 5 opens the upstream project's page.
                this.page.openUrl("https://github.com/upstream-dev/RestoreSplashScreen");
                return unit;
            case 6:
                LinearLayout container4 = (LinearLayout) list;
                SettingsBuilder page5 = this.page;
                // Case 6 adds one clickable row per license, in the list's iteration order; an
                // empty list adds nothing.
                Iterator<LicenseEntry> it = LicenseEntry.licenses.iterator();
                while (it.hasNext()) {
                    LicenseEntry license = it.next();
                    // The title joins author and name with a slash; for example, author "x" and
                    // name "y" give "x/y".
                    String title = license.author + '/' + license.name;
                    String summary = license.summary;
                    // Each row gets its own SwitchedCallback 1 holding the page and that license,
                    // so each click is tied to its own entry.
                    SwitchedCallback licenseCallback = new SwitchedCallback((byte) 1);
                    licenseCallback.captured = page5;
                    licenseCallback.extra = license;
                    VarHandle.storeStoreFence();
                    page5.addWithSpacing(container4, SettingsBuilder.addClickableRow(page5, title, summary, licenseCallback, 4));
                }
                return unit;
            case 7:
                String channel = (String) list;
                // Case 7 saves the string passed in as the update channel, unchanged.
                this.page.saveValue(ModuleSettings.updateChannelSetting, channel);
                return unit;
            case 8:
                // Case 8 opens a dialog for the minimum duration, using the row's current title
                // text and the unit label string.
                TitleSummaryRow row = (TitleSummaryRow) list;
                SettingsBuilder page6 = this.page;
                String text = row.getTitleView().getText().toString();
                String unitLabel = page6.getString(R.string.set_min_duration_unit);
                // The stored value is read back and cast to Integer before it is passed to the
                // dialog.
                Integer currentMinDuration = (Integer) page6.host.getPrefs().getValue(SplashPreferenceKeys.minDuration);
                SettingsItemAction settingsItemAction8 = new SettingsItemAction((byte) 9);
                settingsItemAction8.page = page6;
                VarHandle.storeStoreFence();
                // SettingsItemAction 9, bound to this page, receives the dialog's result.
                SettingsBuilder.showMessageDialog(page6, text, unitLabel, currentMinDuration, row, settingsItemAction8, 24);
                return unit;
            case 9:
                Integer num = (Integer) list;
                // Case 9: a null result saves nothing and skips the refresh. Otherwise the value
                // is saved and the registered actions rerun, so updaters such as the one added in
                // case 2 see the new value.
                if (num != null) {
                    SettingsBuilder page7 = this.page;
                    page7.saveValue(SplashPreferenceKeys.minDuration, num);
                    page7.runActions();
                }
                return unit;
            case 10:
                LinearLayout container5 = (LinearLayout) list;
                SettingsBuilder page8 = this.page;
                // Case 10 adds a labelled picture row, then the colour, per-app and system groups,
                // filled by branches 12, 13 and 14.
                page8.addWithSpacing(container5, ModuleUtils.createIconRow(page8, R.drawable.demo_background, "BACKGROUND"));
                SettingsSection sectionInfo3 = SettingsSection.BackgroundColor;
                SettingsItemAction settingsItemAction9 = new SettingsItemAction((byte) 12);
                settingsItemAction9.page = page8;
                VarHandle.storeStoreFence();
                page8.addSolGroup(container5, sectionInfo3, settingsItemAction9);
                SettingsSection sectionInfo4 = SettingsSection.BackgroundPerApp;
                SettingsItemAction settingsItemAction10 = new SettingsItemAction((byte) 13);
                settingsItemAction10.page = page8;
                VarHandle.storeStoreFence();
                page8.addSolGroup(container5, sectionInfo4, settingsItemAction10);
                SettingsSection sectionInfo5 = SettingsSection.BackgroundSystem;
                SettingsItemAction settingsItemAction11 = new SettingsItemAction((byte) 14);
                settingsItemAction11.page = page8;
                VarHandle.storeStoreFence();
                page8.addSolGroup(container5, sectionInfo5, settingsItemAction11);
                return unit;
            case 11:
                // Case 11 unboxes its argument, so a null argument fails with
                // NullPointerException.
                int intValue = ((Integer) list).intValue();
                SettingsBuilder page9 = this.page;
                // Choosing value 2 on a supported device also turns ignoreDarkMode on. Other
                // values, or an unsupported device, change nothing here.
                if (DeviceCapability.isSupported() && intValue == 2) {
                    page9.saveValue(IconPrefs.ignoreDarkMode, Boolean.TRUE);
                }
                return unit;
            case 12:
                LinearLayout container6 = (LinearLayout) list;
                SettingsBuilder page10 = this.page;
                // Case 12: the choice row's values are each option's colorValue, collected in
                // option order.
                PreferenceKey preferenceKey = IconPrefs.iconSource;
                Iterable<ColorOption> colorOptions = ColorOption.options;
                // The list is sized to the option count, so it never grows while being filled.
                ArrayList colorValues = new ArrayList(ColorOption.options.size());
                Iterator<ColorOption> optionIterator = colorOptions.iterator();
                while (optionIterator.hasNext()) {
                    colorValues.add(Integer.valueOf(optionIterator.next().colorValue));
                }
                // No tips string and no change callback are passed for the colour choice.
                page10.addWithSpacing(container6, SettingsBuilder.addChoiceRow(page10, R.string.change_bg_color, preferenceKey, colorValues, null, null, 56));
                ItemClickAction itemClickAction4 = new ItemClickAction((byte) 3);
                itemClickAction4.page = page10;
                VarHandle.storeStoreFence();
                SettingsItemAction settingsItemAction12 = new SettingsItemAction((byte) 15);
                settingsItemAction12.page = page10;
                VarHandle.storeStoreFence();
                // Two expandable groups follow, each pairing an ItemClickAction (3, then 4) with
                // the branch that fills its body (15, then 16).
                page10.addWithSpacing(container6, page10.createExpandableGroup(itemClickAction4, settingsItemAction12));
                ItemClickAction itemClickAction5 = new ItemClickAction((byte) 4);
                itemClickAction5.page = page10;
                VarHandle.storeStoreFence();
                SettingsItemAction settingsItemAction13 = new SettingsItemAction((byte) 16);
                settingsItemAction13.page = page10;
                VarHandle.storeStoreFence();
                page10.addWithSpacing(container6, page10.createExpandableGroup(itemClickAction5, settingsItemAction13));
                return unit;
            case 13:
                LinearLayout container7 = (LinearLayout) list;
                SettingsBuilder page11 = this.page;
                ItemClickAction itemClickAction6 = new ItemClickAction((byte) 5);
                itemClickAction6.page = page11;
                VarHandle.storeStoreFence();
                SettingsItemAction settingsItemAction14 = new SettingsItemAction((byte) 17);
                settingsItemAction14.page = page11;
                VarHandle.storeStoreFence();
                // Case 13 adds one expandable group filled by branch 17, then a row bound to
                // BgIndividual.
                page11.addWithSpacing(container7, page11.createExpandableGroup(itemClickAction6, settingsItemAction14));
                page11.addWithSpacing(container7, SettingsBuilder.addItemRow(page11, R.string.configure_bg_colors_individually, BgIndividual.INSTANCE, null, 28));
                return unit;
            case 14:
                LinearLayout container8 = (LinearLayout) list;
                SettingsBuilder page12 = this.page;
                // Case 14: on an unsupported device the group stays empty.
                if (DeviceCapability.isSupported()) {
                    page12.addWithSpacing(container8, SettingsBuilder.addSwitch(page12, R.string.ignore_dark_mode, IconPrefs.ignoreDarkMode, Integer.valueOf(R.string.ignore_dark_mode_tips), null, 56));
                    Object snapshotHelper = null;
                    try {
                        // Only a lookup that throws leaves this null, because forName never
                        // returns null. The switch below therefore appears exactly when the class
                        // can be loaded.
                        snapshotHelper = Class.forName("android.app.TaskSnapshotHelperImpl");
                    } catch (Throwable t) {
                        // Lookup failed; the option below is not offered.
                    }
                    if (snapshotHelper != null) {
                        page12.addWithSpacing(container8, SettingsBuilder.addSwitch(page12, R.string.remove_bg_drawable, IconPrefs.removeBgDrawable, Integer.valueOf(R.string.remove_bg_drawable_tips), null, 56));
                    }
                }
                return unit;
            case 15:
                LinearLayout container9 = (LinearLayout) list;
                SettingsBuilder page13 = this.page;
                PreferenceKey preferenceKey2 = IconPrefs.colorModeKey;
                Iterable<ColorMode> colorModes = ColorMode.entries;
                // Case 15 collects values the same way as case 12, but over the ColorMode entries.
                ArrayList modeValues = new ArrayList(ColorMode.entries.size());
                Iterator<ColorMode> modeIterator = colorModes.iterator();
                while (modeIterator.hasNext()) {
                    modeValues.add(Integer.valueOf(modeIterator.next().colorValue));
                }
                // The tips string is passed only on supported devices; otherwise null is passed.
                Integer colorModeTips = DeviceCapability.isSupported() ? Integer.valueOf(R.string.color_mode_tips) : null;
                SettingsItemAction settingsItemAction15 = new SettingsItemAction((byte) 11);
                settingsItemAction15.page = page13;
                VarHandle.storeStoreFence();
                // Branch 11 is passed as the callback, so choosing value 2 can also enable
                // ignoreDarkMode.
                page13.addWithSpacing(container9, SettingsBuilder.addChoiceRow(page13, R.string.color_mode, preferenceKey2, modeValues, colorModeTips, settingsItemAction15, 16));
                return unit;
            case 16:
                LinearLayout container10 = (LinearLayout) list;
                SettingsBuilder page14 = this.page;
                ColorPicker colorPicker = new ColorPicker();
                colorPicker.pkgName = "";
                page14.addWithSpacing(container10, SettingsBuilder.addItemRow(page14, R.string.set_custom_bg_color, colorPicker, null, 28));
                return unit;
            case 17:
                LinearLayout container11 = (LinearLayout) list;
                SettingsBuilder page15 = this.page;
                // Case 17 adds the skip switch with no tips string, then the exception-list row.
                page15.addWithSpacing(container11, SettingsBuilder.addSwitch(page15, R.string.skip_app_with_bg_color, IconPrefs.skipAppWithBgColor, null, null, 60));
                page15.addWithSpacing(container11, SettingsBuilder.addItemRow(page15, R.string.change_bg_color_list, BackgroundExceptCompanion.INSTANCE, null, 28));
                return unit;
            case 18:
                LinearLayout container12 = (LinearLayout) list;
                SettingsBuilder page16 = this.page;
                // Case 18 adds a labelled row, the appearance group, the entries from
                // SettingsPageBuilder.populate, then the backup group, in that call order.
                page16.addWithSpacing(container12, ModuleUtils.createIconRow(page16, R.drawable.demo_basic, "BASIC"));
                SettingsSection sectionInfo6 = SettingsSection.ModuleAppearance;
                SettingsPageBuilder settingsPageBuilder = new SettingsPageBuilder((byte) 2);
                settingsPageBuilder.owner = page16;
                VarHandle.storeStoreFence();
                page16.addSolGroup(container12, sectionInfo6, settingsPageBuilder);
                SettingsPageBuilder.populate(page16, container12);
                SettingsSection sectionInfo7 = SettingsSection.ModuleBackup;
                SettingsPageBuilder settingsPageBuilder2 = new SettingsPageBuilder((byte) 0);
                settingsPageBuilder2.owner = page16;
                VarHandle.storeStoreFence();
                page16.addSolGroup(container12, sectionInfo7, settingsPageBuilder2);
                return unit;
            case 19:
                // Case 19 applies a chosen font entry and then recreates the host activity.
                FontEntry font = (FontEntry) list;
                SettingsBuilder page17 = this.page;
                HostActivity hostActivity2 = page17.host;
                // The blur preference is unboxed from an Object, so it must hold a Boolean.
                if (font == FontEntry.LIQUID && (Boolean) hostActivity2.getPrefs().getValue(ModuleSettings.blurSetting)) {
                    liquidWithBlur = true;
                }
                ConfigStore configStore = ConfigStore.INSTANCE;
                // When the cached config already uses this mode, saving is skipped and the flag is
                // applied directly.
                if (ConfigStore.getCachedConfig(hostActivity2).mode != font) {
                    Object attempt;
                    try {
                        // Any throwable from applyFont is passed to wrapThrowable, and the result
                        // is checked below as a Result.Failure, so it does not escape.
                        attempt = configStore.applyFont(hostActivity2, font);
                    } catch (Throwable t) {
                        attempt = CoreUtils.wrapThrowable(t);
                    }
                    // A failure becomes null. Any other value must be a ValidationOutcome, or the
                    // cast throws.
                    ValidationOutcome modeResult = (ValidationOutcome) (!(attempt instanceof Result.Failure) ? attempt : null);
                    // A failure, or an outcome with changed false, shows the save-failed toast and
                    // returns early, so the flag is not applied and the activity is not recreated.
                    if (modeResult == null || !modeResult.changed) {
                        BaseDialog.showToastRes(hostActivity2, R.string.save_failed);
                        return unit;
                    }
                }
                // The flag's return value is ignored here, unlike in the default branch, so the
                // activity is recreated either way.
                PreferenceRegistry.applyFlag(hostActivity2, liquidWithBlur);
                hostActivity2.recreate();
                return unit;
            case 20:
                LinearLayout container13 = (LinearLayout) list;
                SettingsBuilder page18 = this.page;
                PreferenceKey blurKey = ModuleSettings.blurSetting;
                // Case 20 adds a switch for blurSetting, passing ItemClickAction 9 and branch 29
                // as the last arguments. Branch 29 has no case of its own, so it runs the default
                // branch.
                Integer summaryRes = Integer.valueOf(R.string.lumen_capture_summary);
                ItemClickAction itemClickAction7 = new ItemClickAction((byte) 9);
                itemClickAction7.page = page18;
                VarHandle.storeStoreFence();
                SettingsItemAction settingsItemAction16 = new SettingsItemAction((byte) 29);
                settingsItemAction16.page = page18;
                VarHandle.storeStoreFence();
                page18.addWithSpacing(container13, page18.createSwitchRow(R.string.lumen_capture, blurKey, summaryRes, false, itemClickAction7, settingsItemAction16));
                return unit;
            case 21:
                SettingsBuilder page19 = this.page;
                HostActivity host2 = page19.host;
                // Case 21 asks the system document picker for any openable image. The result comes
                // back to the host activity with request code 404.
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("image/*");
                host2.startActivityForResult(intent, 404);
                return unit;
            case 22:
                LinearLayout container14 = (LinearLayout) list;
                SettingsBuilder page20 = this.page;
                // Case 22 adds a single restore row, registered under its title string, whose
                // click runs branch 28.
                String restoreTitle = page20.getString(R.string.module_background_restore);
                SettingsItemAction settingsItemAction17 = new SettingsItemAction((byte) 28);
                settingsItemAction17.page = page20;
                VarHandle.storeStoreFence();
                TitleSummaryRow restoreRow = SettingsBuilder.addClickableRow(page20, restoreTitle, null, settingsItemAction17, 2);
                page20.registerItem(restoreRow, R.string.module_background_restore);
                page20.addWithSpacing(container14, restoreRow);
                return unit;
            case 23:
                SettingsBuilder page21 = this.page;
                HostActivity host3 = page21.host;
                Intent intent2 = new Intent("android.intent.action.CREATE_DOCUMENT");
                intent2.addCategory("android.intent.category.OPENABLE");
                intent2.setType("application/json");
                // The suggested file name ends with LocalDateTime.toString output, which is
                // ISO-8601 with a T between date and time, followed by .json.
                intent2.putExtra("android.intent.extra.TITLE", "JaltaTix_" + LocalDateTime.now() + ".json");
                // Case 23 uses request code 401 for the created document.
                host3.startActivityForResult(intent2, 401);
                return unit;
            case 24:
                LinearLayout container15 = (LinearLayout) list;
                SettingsBuilder page22 = this.page;
                // Case 24 repeats case 18's sequence under a different label, then adds the about
                // group filled by branch 3.
                page22.addWithSpacing(container15, ModuleUtils.createIconRow(page22, R.drawable.demo_basic, "MODULE"));
                SettingsSection sectionInfo8 = SettingsSection.ModuleAppearance;
                SettingsPageBuilder settingsPageBuilder3 = new SettingsPageBuilder((byte) 2);
                settingsPageBuilder3.owner = page22;
                VarHandle.storeStoreFence();
                page22.addSolGroup(container15, sectionInfo8, settingsPageBuilder3);
                SettingsPageBuilder.populate(page22, container15);
                SettingsSection sectionInfo9 = SettingsSection.ModuleBackup;
                SettingsPageBuilder settingsPageBuilder4 = new SettingsPageBuilder((byte) 0);
                settingsPageBuilder4.owner = page22;
                VarHandle.storeStoreFence();
                page22.addSolGroup(container15, sectionInfo9, settingsPageBuilder4);
                SettingsSection sectionInfo10 = SettingsSection.ModuleAbout;
                SettingsItemAction settingsItemAction18 = new SettingsItemAction((byte) 3);
                settingsItemAction18.page = page22;
                VarHandle.storeStoreFence();
                page22.addSolGroup(container15, sectionInfo10, settingsItemAction18);
                return unit;
            case 25:
                SettingsBuilder page23 = this.page;
                HostActivity host4 = page23.host;
                Intent intent3 = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent3.addCategory("android.intent.category.OPENABLE");
                intent3.setType("application/json");
                // Case 25 lets the user pick an existing JSON document; it uses request code 402.
                host4.startActivityForResult(intent3, 402);
                return unit;
            case 26:
                boolean hideIcon = ((Boolean) list).booleanValue();
                SettingsBuilder page24 = this.page;
                // 2 disables the launcher entry, 1 enables it
                page24.host.getPackageManager().setComponentEnabledSetting(new ComponentName(page24.host, "com.JaltaTix.xposedmodule.Home"), hideIcon ? 2 : 1, 1);
                return unit;
            case 27:
                // Case 27: only turning the setting on stores the current epoch time in
                // milliseconds; turning it off leaves the stored value as it is.
                if (((Boolean) list).booleanValue()) {
                    this.page.saveValue(LogSettings.enableLogTimestampSetting, Long.valueOf(System.currentTimeMillis()));
                }
                return unit;
            case 28:
                SettingsBuilder page25 = this.page;
                // Case 28 starts SettingsSaveTask branch 0, bound to this page, through
                // createStateFlow on the host's scope. The lambda ignores the scope and passes
                // only the continuation.
                ModuleUtils.createStateFlow(page25.host.scope, null, (scope, continuation) -> new SettingsSaveTask((byte) 0, page25).execute((Continuation) continuation), 3);
                return unit;
            default:
                // Default branch, reached by 29 from case 20: applyFlag decides the outcome. True
                // recreates the host activity; false shows the save-failed toast.
                boolean booleanValue = ((Boolean) list).booleanValue();
                SettingsBuilder page26 = this.page;
                HostActivity hostActivity3 = page26.host;
                boolean applyFlag = PreferenceRegistry.applyFlag(hostActivity3, booleanValue);
                HostActivity hostActivity4 = page26.host;
                if (applyFlag) {
                    hostActivity4.recreate();
                    return unit;
                }
                BaseDialog.showToastRes(hostActivity4, R.string.save_failed);
                return unit;
        }
    }
}
