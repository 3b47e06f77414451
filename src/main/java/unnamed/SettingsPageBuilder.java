/*
 * Builds the rows of the module's settings screens and handles their callbacks, using one class
 * whose byte type selects the branch in invoke. Row-building types receive a LinearLayout and
 * append rows to it through the owner SettingsBuilder. Callback types receive a Boolean, a String
 * or a View, or ignore the argument. Many builders create more instances of this class, or of
 * SettingsItemAction and ItemClickAction, as switch listeners or as expandable-group content, so a
 * page is assembled as a tree of these objects. Every instance needs owner set before invoke runs.
 */
package unnamed;

import kotlin.Unit;
import android.app.LocaleManager;
import android.util.Log;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.JaltaTix.xposedmodule.R;
import com.JaltaTix.xposedmodule.utils.sr.IconScanService;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SettingsPageBuilder implements Transform {
    /**
     * The page each branch works on; it is assigned right after construction and before the
     * instance is passed on, because every branch reads it first.
     */
    public SettingsBuilder owner;
    /**
     * Fixed at construction; values 0 to 28 have their own branch, and any other value builds the
     * main page in the default branch.
     */
    public final byte type;

    public SettingsPageBuilder(byte type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            // Backup and restore entries: each is a clickable row whose click runs a
            // SettingsItemAction bound to the page, registered under its title string id and then
            // appended with spacing.
            case 0: {
                SettingsBuilder settingsPage = this.owner;
                LinearLayout value = (LinearLayout) obj;
                // getClass() only serves to fail fast with a NullPointerException when no
                // container is passed; the same pattern repeats in the other builders.
                value.getClass();
                String backupTitle = settingsPage.getString(R.string.backup);
                SettingsItemAction backupAction = new SettingsItemAction((byte) 23);
                backupAction.page = settingsPage;
                // The fence orders the store of page before the later stores that hand the action
                // to the row; each fence after a field assignment in this class does the same for
                // its object.
                VarHandle.storeStoreFence();
                TitleSummaryRow backupRow = SettingsBuilder.addClickableRow(settingsPage, backupTitle, null, backupAction, 6);
                settingsPage.registerItem(backupRow, R.string.backup);
                settingsPage.addWithSpacing(value, backupRow);
                String restoreTitle = settingsPage.getString(R.string.restore);
                SettingsItemAction restoreAction = new SettingsItemAction((byte) 25);
                restoreAction.page = settingsPage;
                VarHandle.storeStoreFence();
                TitleSummaryRow restoreRow = SettingsBuilder.addClickableRow(settingsPage, restoreTitle, null, restoreAction, 6);
                settingsPage.registerItem(restoreRow, R.string.restore);
                settingsPage.addWithSpacing(value, restoreRow);
                return Unit.INSTANCE;
            }
            // Launcher-icon switch, log switch with a tips line, and an item row tied to
            // Developer.INSTANCE whose summary is kept current by a SummaryUpdater.
            case 1: {
                SettingsBuilder settingsPage = this.owner;
                LinearLayout value = (LinearLayout) obj;
                value.getClass();
                PreferenceKey hideIconKey = IconPackSettings.enableHideIcon;
                SettingsItemAction hideIconAction = new SettingsItemAction((byte) 26);
                hideIconAction.page = settingsPage;
                VarHandle.storeStoreFence();
                settingsPage.addWithSpacing(value,
                        SettingsBuilder.addSwitch(settingsPage, R.string.hide_icon, hideIconKey, null, hideIconAction, 28));
                PreferenceKey logKey = LogSettings.enableLogSetting;
                Integer logTips = R.string.enable_log_tips;
                SettingsItemAction logAction = new SettingsItemAction((byte) 27);
                logAction.page = settingsPage;
                VarHandle.storeStoreFence();
                settingsPage.addWithSpacing(value,
                        SettingsBuilder.addSwitch(settingsPage, R.string.enable_log, logKey, logTips, logAction, 24));
                TitleSummaryRow addItemRow = SettingsBuilder.addItemRow(settingsPage, R.string.dev_settings, Developer.INSTANCE, null, 4);
                SummaryUpdater summaryUpdater = new SummaryUpdater((byte) 1);
                summaryUpdater.preference = addItemRow;
                summaryUpdater.host = settingsPage;
                VarHandle.storeStoreFence();
                // Keeping the updater in actions lets the page rerun it, and the direct invoke
                // fills the summary now, before the row is appended.
                settingsPage.actions.add(summaryUpdater);
                summaryUpdater.invoke();
                settingsPage.addWithSpacing(value, addItemRow);
                return Unit.INSTANCE;
            }
            // Appearance page: palette choice, material rows and group, module background row and
            // group, split view switch and app language, in that order.
            case 2: {
                SettingsBuilder settingsPage = this.owner;
                LinearLayout value = (LinearLayout) obj;
                value.getClass();
                PreferenceKey paletteKey = ModuleSettings.uiStyleSetting;
                List paletteOptions = ListUtils.asList(new Integer[]{R.string.lumen_palette_classic, R.string.lumen_palette_dynamic});
                Integer paletteSummary = R.string.lumen_palette_summary;
                // A palette change recreates the host activity through case 3.
                SettingsPageBuilder onPaletteChanged = new SettingsPageBuilder((byte) 3);
                onPaletteChanged.owner = settingsPage;
                VarHandle.storeStoreFence();
                settingsPage.addWithSpacing(value, settingsPage.createRowWithList(R.string.lumen_palette, paletteKey, paletteOptions, paletteSummary,
                        false, onPaletteChanged));
                // Two ItemClickAction objects, types 6 and 7, are passed to createRow together
                // with the summary and a SettingsItemAction of type 19.
                ItemClickAction materialFirst = new ItemClickAction((byte) 6);
                materialFirst.page = settingsPage;
                VarHandle.storeStoreFence();
                ItemClickAction materialSecond = new ItemClickAction((byte) 7);
                materialSecond.page = settingsPage;
                VarHandle.storeStoreFence();
                Integer materialSummary = R.string.lumen_material_summary;
                SettingsItemAction materialAction = new SettingsItemAction((byte) 19);
                materialAction.page = settingsPage;
                VarHandle.storeStoreFence();
                settingsPage.addWithSpacing(value, settingsPage.createRow(R.string.lumen_material, materialFirst, materialSecond,
                        materialSummary, false, materialAction));
                // Every createExpandableGroup call in this class passes the condition object first
                // and the content builder second; here they are ItemClickAction 8 and
                // SettingsItemAction 20.
                ItemClickAction materialGroupCondition = new ItemClickAction((byte) 8);
                materialGroupCondition.page = settingsPage;
                VarHandle.storeStoreFence();
                SettingsItemAction materialGroupContent = new SettingsItemAction((byte) 20);
                materialGroupContent.page = settingsPage;
                VarHandle.storeStoreFence();
                settingsPage.addWithSpacing(value, settingsPage.createExpandableGroup(materialGroupCondition, materialGroupContent));
                String backgroundTitle = settingsPage.getString(R.string.module_background);
                String backgroundSummary = settingsPage.getString(R.string.module_background_summary);
                SettingsItemAction backgroundAction = new SettingsItemAction((byte) 21);
                backgroundAction.page = settingsPage;
                VarHandle.storeStoreFence();
                TitleSummaryRow backgroundRow = settingsPage.createClickableRow(backgroundTitle, backgroundSummary, false, backgroundAction);
                settingsPage.registerItem(backgroundRow, R.string.module_background);
                // One BooleanBox is shared by the background refresher and the group condition
                // below, so both work on the same flag.
                BooleanBox isModuleBackgroundAvailable = new BooleanBox();
                DispatchLambda backgroundRefresher = new DispatchLambda((byte) 0);
                backgroundRefresher.first = settingsPage;
                backgroundRefresher.second = isModuleBackgroundAvailable;
                backgroundRefresher.third = backgroundRow;
                VarHandle.storeStoreFence();
                settingsPage.actions.add(backgroundRefresher);
                // Like the summary updater in case 1, the refresher is kept in actions for reruns
                // and invoked once now, before the row is appended.
                backgroundRefresher.invoke();
                settingsPage.addWithSpacing(value, backgroundRow);
                BooleanValueProvider backgroundCondition = new BooleanValueProvider((byte) 0);
                backgroundCondition.holder = isModuleBackgroundAvailable;
                VarHandle.storeStoreFence();
                SettingsItemAction backgroundGroupContent = new SettingsItemAction((byte) 22);
                backgroundGroupContent.page = settingsPage;
                VarHandle.storeStoreFence();
                settingsPage.addWithSpacing(value, settingsPage.createExpandableGroup(backgroundCondition, backgroundGroupContent));
                PreferenceKey splitKey = ModuleSettings.splitSetting;
                Integer splitTips = R.string.split_view_tips;
                // Toggling split view also recreates the activity, through case 4.
                SettingsPageBuilder onSplitChanged = new SettingsPageBuilder((byte) 4);
                onSplitChanged.owner = settingsPage;
                VarHandle.storeStoreFence();
                settingsPage.addWithSpacing(value, SettingsBuilder.addSwitch(settingsPage, R.string.split_view, splitKey, splitTips, onSplitChanged, 24));
                LocaleManager localeManager = settingsPage.host.getSystemService(LocaleManager.class);
                // Tags and label ids line up by index, eight of each: index 0 pairs the empty tag
                // with the follow-system label, and index 3 pairs "en" with the English label.
                List asList = ListUtils.asList(new String[]{"", "zh-CN", "zh-TW", "en", "ja", "es", "ru", "fr"});
                List asList_1 = ListUtils.asList(new Integer[]{R.string.language_follow_system, R.string.language_zh_cn,
                        R.string.language_zh_tw, R.string.language_en, R.string.language_ja, R.string.language_es,
                        R.string.language_ru, R.string.language_fr});
                DispatchLambda languageOptions = new DispatchLambda((byte) 1);
                languageOptions.second = asList;
                languageOptions.first = settingsPage;
                languageOptions.third = asList_1;
                VarHandle.storeStoreFence();
                // The current app language tags; empty when following the system.
                Function0 localeReader = () -> localeManager.getApplicationLocales().toLanguageTags();
                // The writer gets the LocaleManager as its state; the action row gets the options,
                // the reader above and this writer.
                ModuleHooks localeWriter = new ModuleHooks((byte) 2);
                localeWriter.state = localeManager;
                VarHandle.storeStoreFence();
                settingsPage.addWithSpacing(value, SettingsBuilder.addActionRow(settingsPage, R.string.app_language, languageOptions, localeReader, localeWriter, 8));
                return Unit.INSTANCE;
            }
            // Palette changed: recreate the host activity; obj is ignored.
            case 3: {
                this.owner.host.recreate();
                return Unit.INSTANCE;
            }
            // Split view changed: recreate the host activity, as in case 3.
            case 4: {
                this.owner.host.recreate();
                return Unit.INSTANCE;
            }
            // Branding page: a demo image row labelled BRANDING IMAGE, then the DisplayBranding
            // section, whose content is built by case 6.
            case 5: {
                SettingsBuilder settingsPage = this.owner;
                LinearLayout value = (LinearLayout) obj;
                value.getClass();
                settingsPage.addWithSpacing(value, ModuleUtils.createIconRow(settingsPage, R.drawable.demo_branding, "BRANDING IMAGE"));
                SettingsSection section = SettingsSection.DisplayBranding;
                SettingsPageBuilder sectionContent = new SettingsPageBuilder((byte) 6);
                sectionContent.owner = settingsPage;
                VarHandle.storeStoreFence();
                settingsPage.addSolGroup(value, section, sectionContent);
                return Unit.INSTANCE;
            }
            // Remove-branding switch with case 7 as its listener, followed by an expandable group
            // whose content comes from case 8.
            case 6: {
                SettingsBuilder settingsPage = this.owner;
                LinearLayout value = (LinearLayout) obj;
                value.getClass();
                PreferenceKey removeBrandingKey = SplashPreferenceKeys.removeBrandingImage;
                Integer removeBrandingTips = R.string.remove_branding_image_tips;
                SettingsPageBuilder onRemoveBrandingChanged = new SettingsPageBuilder((byte) 7);
                onRemoveBrandingChanged.owner = settingsPage;
                VarHandle.storeStoreFence();
                settingsPage.addWithSpacing(value,
                        SettingsBuilder.addSwitch(settingsPage, R.string.remove_branding_image, removeBrandingKey, removeBrandingTips, onRemoveBrandingChanged, 24));
                ItemClickAction removeBrandingCondition = new ItemClickAction((byte) 10);
                removeBrandingCondition.page = settingsPage;
                VarHandle.storeStoreFence();
                SettingsPageBuilder removeBrandingContent = new SettingsPageBuilder((byte) 8);
                removeBrandingContent.owner = settingsPage;
                VarHandle.storeStoreFence();
                settingsPage.addWithSpacing(value, settingsPage.createExpandableGroup(removeBrandingCondition, removeBrandingContent));
                return Unit.INSTANCE;
            }
            // Switch callback: only turning the option on shows the custom_scope_message toast;
            // turning it off does nothing. Cases 15, 26 and 28 do the same.
            case 7: {
                SettingsBuilder settingsPage = this.owner;
                if ((Boolean) obj) {
                    BaseDialog.showToastRes(settingsPage.host, R.string.custom_scope_message);
                }
                return Unit.INSTANCE;
            }
            // One item row tied to RemoveBrandingImageList.INSTANCE.
            case 8: {
                SettingsBuilder settingsPage = this.owner;
                LinearLayout value = (LinearLayout) obj;
                value.getClass();
                settingsPage.addWithSpacing(value, SettingsBuilder.addItemRow(settingsPage, R.string.remove_branding_image_list, RemoveBrandingImageList.INSTANCE, null, 28));
                return Unit.INSTANCE;
            }
            // Registers the view with the host's themer; the cast and getClass() reject a non-View
            // or null argument first.
            case 9: {
                SettingsBuilder settingsPage = this.owner;
                ((View) obj).getClass();
                settingsPage.host.themer.registerView((View) obj);
                return Unit.INSTANCE;
            }
            // Developer page: the developer switch with case 11 as its listener, then a card
            // holding the corner-rate title, a value label and a slider.
            case 10: {
                SettingsBuilder settingsPage = this.owner;
                LinearLayout value = (LinearLayout) obj;
                value.getClass();
                PreferenceKey devKey = DevSettingsKeys.enableDevSettings;
                SettingsPageBuilder onDevChanged = new SettingsPageBuilder((byte) 11);
                onDevChanged.owner = settingsPage;
                VarHandle.storeStoreFence();
                settingsPage.addWithSpacing(value,
                        SettingsBuilder.addSwitch(settingsPage, R.string.dev_settings, devKey, null, onDevChanged, 28));
                LinearLayout createColumn = settingsPage.createColumn();
                HostActivity host = settingsPage.host;
                // Padding is 16 dp on every side, converted through host.dp.
                createColumn.setPadding(host.dp(16), host.dp(16), host.dp(16), host.dp(16));
                MaterialThemer themer = host.themer;
                // The card background is drawn by the themer in the palette's background colour
                // with a 16.0 corner value and the CARD shape.
                int background = settingsPage.getPalette().background;
                createColumn.setBackground(themer.createIconDrawable(background, 16.0F, ShapeType.CARD));
                createColumn.setClipChildren(false);
                createColumn.setClipToPadding(false);
                // This empty label is the one the listeners below update; it is created before the
                // title but added after it, so it sits under the title.
                View createLabel = SettingsBuilder.createLabel(settingsPage, "", 0.0F, 14);
                createColumn.addView(SettingsBuilder.createLabel(settingsPage, settingsPage.getString(R.string.dev_icon_round_corner_rate), 0.0F, 14));
                createColumn.addView(createLabel);
                // The slider tops out at 50 and starts at the stored corner value clamped into
                // 0..50: a stored 80 starts at 50 and a stored -5 at 0.
                Slider createSwitch = ModuleUtils.createSwitch(settingsPage, 50.0F,
                        NumberUtils.coerceIn(((Number) host.getPrefs().getValue(DevSettingsKeys.devIconRoundCorner)).intValue(), 0, 50),
                        settingsPage.getString(R.string.dev_icon_round_corner_rate));
                WindowInsetsHandler valueChangeListener = new WindowInsetsHandler((byte) 1);
                valueChangeListener.target = createLabel;
                VarHandle.storeStoreFence();
                createSwitch.setOnValueChangeListener(valueChangeListener);
                // The value is stored when the slider is released.
                SlideListener slideListener = (event, corner) -> settingsPage.saveValue(DevSettingsKeys.devIconRoundCorner, corner);
                createSwitch.setOnSlideListener(slideListener);
                createColumn.addView(createSwitch);
                // Tapping the value label calls ViewClickListener type 0 with the page and the
                // slider.
                ViewClickListener labelClickListener = new ViewClickListener((byte) 0);
                labelClickListener.target = settingsPage;
                labelClickListener.argument = createSwitch;
                VarHandle.storeStoreFence();
                createLabel.setOnClickListener(labelClickListener);
                // The refresher holds the page, the slider and the value label; it is kept in
                // actions and run once now, like the other refreshers.
                DispatchLambda sliderRefresher = new DispatchLambda((byte) 3);
                sliderRefresher.first = settingsPage;
                sliderRefresher.second = createSwitch;
                sliderRefresher.third = createLabel;
                VarHandle.storeStoreFence();
                settingsPage.actions.add(sliderRefresher);
                sliderRefresher.invoke();
                settingsPage.addWithSpacing(value, createColumn);
                return Unit.INSTANCE;
            }
            // Developer switch changed: refresh the view model first, then the host activity.
            case 11: {
                HostActivity hostActivity = this.owner.host;
                hostActivity.getViewModel().refresh();
                hostActivity.refresh();
                return Unit.INSTANCE;
            }
            // Splash page: a minimum-duration list row, the force-show switch with case 15 as its
            // listener, and a group whose content is case 16.
            case 12: {
                SettingsBuilder settingsPage = this.owner;
                LinearLayout value = (LinearLayout) obj;
                value.getClass();
                settingsPage.addWithSpacing(value,
                        SettingsBuilder.addItemRow(settingsPage, R.string.min_duration, MinDurationList.INSTANCE, R.string.min_duration_tips, 24));
                PreferenceKey forceShowKey = SplashPreferenceKeys.forceShowSplashScreen;
                Integer forceShowTips = R.string.force_show_splash_screen_tips;
                SettingsPageBuilder onForceShowChanged = new SettingsPageBuilder((byte) 15);
                onForceShowChanged.owner = settingsPage;
                VarHandle.storeStoreFence();
                settingsPage.addWithSpacing(value,
                        SettingsBuilder.addSwitch(settingsPage, R.string.force_show_splash_screen, forceShowKey, forceShowTips, onForceShowChanged, 24));
                ItemClickAction forceShowCondition = new ItemClickAction((byte) 15);
                forceShowCondition.page = settingsPage;
                VarHandle.storeStoreFence();
                SettingsPageBuilder forceShowContent = new SettingsPageBuilder((byte) 16);
                forceShowContent.owner = settingsPage;
                VarHandle.storeStoreFence();
                settingsPage.addWithSpacing(value, settingsPage.createExpandableGroup(forceShowCondition, forceShowContent));
                return Unit.INSTANCE;
            }
            // A group with content from case 14, placed before the disable-splash switch.
            case 13: {
                SettingsBuilder settingsPage = this.owner;
                LinearLayout value = (LinearLayout) obj;
                value.getClass();
                ItemClickAction forceEnableCondition = new ItemClickAction((byte) 14);
                forceEnableCondition.page = settingsPage;
                VarHandle.storeStoreFence();
                SettingsPageBuilder forceEnableContent = new SettingsPageBuilder((byte) 14);
                forceEnableContent.owner = settingsPage;
                VarHandle.storeStoreFence();
                settingsPage.addWithSpacing(value, settingsPage.createExpandableGroup(forceEnableCondition, forceEnableContent));
                settingsPage.addWithSpacing(value,
                        SettingsBuilder.addSwitch(settingsPage, R.string.disable_splash_screen, SplashPreferenceKeys.disableSplashScreen, R.string.disable_splash_screen_tips, null, 56));
                return Unit.INSTANCE;
            }
            // Force-enable switch, then a group whose content is the hot-start switch built by
            // case 17.
            case 14: {
                SettingsBuilder settingsPage = this.owner;
                LinearLayout value = (LinearLayout) obj;
                value.getClass();
                settingsPage.addWithSpacing(value,
                        SettingsBuilder.addSwitch(settingsPage, R.string.force_enable_splash_screen, SplashPreferenceKeys.forceEnableSplashScreen, R.string.force_enable_splash_screen_tips, null, 56));
                ItemClickAction hotStartCondition = new ItemClickAction((byte) 16);
                hotStartCondition.page = settingsPage;
                VarHandle.storeStoreFence();
                SettingsPageBuilder hotStartContent = new SettingsPageBuilder((byte) 17);
                hotStartContent.owner = settingsPage;
                VarHandle.storeStoreFence();
                settingsPage.addWithSpacing(value, settingsPage.createExpandableGroup(hotStartCondition, hotStartContent));
                return Unit.INSTANCE;
            }
            // Force-show switch callback; behaves like case 7.
            case 15: {
                SettingsBuilder settingsPage = this.owner;
                if ((Boolean) obj) {
                    BaseDialog.showToastRes(settingsPage.host, R.string.custom_scope_message);
                }
                return Unit.INSTANCE;
            }
            // List row for the force-show apps followed by the reduce-splash switch.
            case 16: {
                SettingsBuilder settingsPage = this.owner;
                LinearLayout value = (LinearLayout) obj;
                value.getClass();
                settingsPage.addWithSpacing(value, SettingsBuilder.addItemRow(settingsPage, R.string.force_show_splash_screen_list, ForceSplash.INSTANCE, null, 28));
                settingsPage.addWithSpacing(value,
                        SettingsBuilder.addSwitch(settingsPage, R.string.reduce_splash_screen, SplashPreferenceKeys.reduceSplashScreen, R.string.reduce_splash_screen_tips, null, 56));
                return Unit.INSTANCE;
            }
            // A single switch for hot-start compatibility.
            case 17: {
                SettingsBuilder settingsPage = this.owner;
                LinearLayout value = (LinearLayout) obj;
                value.getClass();
                settingsPage.addWithSpacing(value,
                        SettingsBuilder.addSwitch(settingsPage, R.string.hot_start_compatible, SplashPreferenceKeys.enableHotStartCompatible, R.string.hot_start_compatible_tips, null, 56));
                return Unit.INSTANCE;
            }
            // One item row tied to DefaultStyleList.INSTANCE.
            case 18: {
                SettingsBuilder settingsPage = this.owner;
                LinearLayout value = (LinearLayout) obj;
                value.getClass();
                settingsPage.addWithSpacing(value, SettingsBuilder.addItemRow(settingsPage, R.string.default_style_list, DefaultStyleList.INSTANCE, null, 12));
                return Unit.INSTANCE;
            }
            // Stores the chosen icon pack package name; obj must be a String or the cast throws.
            case 19: {
                this.owner.saveValue(IconPackSettings.iconPackPackageName, (String) obj);
                return Unit.INSTANCE;
            }
            // A single GPU enhancement switch with its tips line.
            case 20: {
                SettingsBuilder settingsPage = this.owner;
                LinearLayout value = (LinearLayout) obj;
                value.getClass();
                settingsPage.addWithSpacing(value,
                        SettingsBuilder.addSwitch(settingsPage, R.string.icon_enhance_gpu, IconPackSettings.iconEnhanceGpu, R.string.icon_enhance_gpu_tips, null, 56));
                return Unit.INSTANCE;
            }
            // Icon scan button. checkSelfPermission returns 0 (PERMISSION_GRANTED) when
            // notifications may be posted, and only then is IconScanService started in the
            // foreground. Otherwise the permission is requested with request code 403, and this
            // call does not start the service.
            case 21: {
                HostActivity hostActivity = this.owner.host;
                if (hostActivity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") == 0) {
                    int serviceState = IconScanService.STABLE;
                    // A failed start is logged and not rethrown, so the click handler returns
                    // normally.
                    try {
                        hostActivity.startForegroundService(new Intent(hostActivity, IconScanService.class));
                    } catch (Throwable e) {
                        Log.e("SettingsPageBuilder", "Starting the icon scan failed", e);
                    }
                } else {
                    hostActivity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 403);
                }
                return Unit.INSTANCE;
            }
            // A single switch for the blurred icon background.
            case 22: {
                SettingsBuilder settingsPage = this.owner;
                LinearLayout value = (LinearLayout) obj;
                value.getClass();
                settingsPage.addWithSpacing(value,
                        SettingsBuilder.addSwitch(settingsPage, R.string.add_icon_blur_bg, IconPackSettings.enableAddBlurBg, null, null, 60));
                return Unit.INSTANCE;
            }
            // Icon tweaks: round-corner switch, shrink choice, blur group from case 22, and two
            // more switches only when DeviceCapability.isSupported() returns true.
            case 23: {
                SettingsBuilder settingsPage = this.owner;
                LinearLayout value = (LinearLayout) obj;
                value.getClass();
                settingsPage.addWithSpacing(value,
                        SettingsBuilder.addSwitch(settingsPage, R.string.draw_round_corner, SplashPreferenceKeys.drawRoundCorner, null, null, 60));
                PreferenceKey shrinkKey = IconPackSettings.shrinkIcon;
                // The shrink options are the labelRes of each IconMode entry in entry order, so
                // the choice positions follow IconMode.entries.
                List modes = IconMode.entries;
                ArrayList shrinkOptions = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(modes, 10));
                Iterator iterator = modes.iterator();
                while (iterator.hasNext()) {
                    shrinkOptions.add(Integer.valueOf(((IconMode) iterator.next()).labelRes));
                }
                settingsPage.addWithSpacing(value, SettingsBuilder.addChoiceRow(settingsPage, R.string.shrink_icon, shrinkKey, shrinkOptions, null, null, 56));
                ItemClickAction blurCondition = new ItemClickAction((byte) 20);
                blurCondition.page = settingsPage;
                VarHandle.storeStoreFence();
                SettingsPageBuilder blurContent = new SettingsPageBuilder((byte) 22);
                blurContent.owner = settingsPage;
                VarHandle.storeStoreFence();
                settingsPage.addWithSpacing(value, settingsPage.createExpandableGroup(blurCondition, blurContent));
                if (DeviceCapability.isSupported()) {
                    settingsPage.addWithSpacing(value,
                            SettingsBuilder.addSwitch(settingsPage, R.string.remove_icon_stroke, IconPackSettings.enableRemoveIconStroke, null, null, 60));
                    settingsPage.addWithSpacing(value,
                            SettingsBuilder.addSwitch(settingsPage, R.string.use_miui_large_icon, IconPackSettings.enableUseMiuiLargeIcon, null, null, 60));
                }
                return Unit.INSTANCE;
            }
            // Icon enhancement: a four-level choice, a GPU group from case 20, and the factory row
            // whose click runs case 21.
            case 24: {
                SettingsBuilder settingsPage = this.owner;
                LinearLayout value = (LinearLayout) obj;
                value.getClass();
                settingsPage.addWithSpacing(value, SettingsBuilder.addChoiceRow(settingsPage, R.string.icon_enhance, IconPackSettings.iconEnhanceLevel,
                        ListUtils.asList(new Integer[]{R.string.icon_enhance_off, R.string.icon_enhance_standard,
                        R.string.icon_enhance_high, R.string.icon_enhance_ultra}), R.string.icon_enhance_tips, null, 48));
                ItemClickAction gpuCondition = new ItemClickAction((byte) 19);
                gpuCondition.page = settingsPage;
                VarHandle.storeStoreFence();
                SettingsPageBuilder gpuContent = new SettingsPageBuilder((byte) 20);
                gpuContent.owner = settingsPage;
                VarHandle.storeStoreFence();
                settingsPage.addWithSpacing(value, settingsPage.createExpandableGroup(gpuCondition, gpuContent));
                String factoryTitle = settingsPage.getString(R.string.sr_factory);
                String factoryTips = settingsPage.getString(R.string.sr_factory_tips);
                SettingsPageBuilder onFactoryClick = new SettingsPageBuilder((byte) 21);
                onFactoryClick.owner = settingsPage;
                VarHandle.storeStoreFence();
                TitleSummaryRow addClickableRow = SettingsBuilder.addClickableRow(settingsPage, factoryTitle, factoryTips, onFactoryClick, 4);
                settingsPage.registerItem(addClickableRow, R.string.sr_factory);
                settingsPage.addWithSpacing(value, addClickableRow);
                // The refresher takes a continuation and updates the factory row from cache stats;
                // it is appended to the shared route refresher state rather than run here.
                Function1 refresher = continuation -> CacheStatsRefresherKt.refreshCacheStats(addClickableRow, settingsPage, (Continuation) continuation);
                RouteRefreshers routeRefreshers = settingsPage.routeRefreshers;
                routeRefreshers.getClass();
                MutableStateFlow state = routeRefreshers.state;
                Object current;
                List list;
                RefresherEntry entry;
                // Append the refresher, retrying until the compare-and-set succeeds
                do {
                    current = state.getValue();
                    list = (List) current;
                    // A fresh entry is built on every attempt, so each round appends a new entry
                    // to the list it just read.
                    entry = new RefresherEntry();
                    entry.block = refresher;
                    VarHandle.storeStoreFence();
                } while (!state.compareAndSet(current, CollectionUtils.plus(list, entry)));
                return Unit.INSTANCE;
            }
            // Default-style switch with case 26 as its listener and its group from case 27, then
            // the hide-splash-icon switch with case 28 as its listener and its group from case 18.
            case 25: {
                SettingsBuilder settingsPage = this.owner;
                LinearLayout value = (LinearLayout) obj;
                value.getClass();
                PreferenceKey defaultStyleKey = IconPackSettings.enableDefaultStyle;
                Integer defaultStyleTips = R.string.default_style_tips;
                SettingsPageBuilder onDefaultStyleChanged = new SettingsPageBuilder((byte) 26);
                onDefaultStyleChanged.owner = settingsPage;
                VarHandle.storeStoreFence();
                settingsPage.addWithSpacing(value,
                        SettingsBuilder.addSwitch(settingsPage, R.string.default_style, defaultStyleKey, defaultStyleTips, onDefaultStyleChanged, 24));
                ItemClickAction defaultStyleCondition = new ItemClickAction((byte) 21);
                defaultStyleCondition.page = settingsPage;
                VarHandle.storeStoreFence();
                SettingsPageBuilder defaultStyleContent = new SettingsPageBuilder((byte) 27);
                defaultStyleContent.owner = settingsPage;
                VarHandle.storeStoreFence();
                settingsPage.addWithSpacing(value, settingsPage.createExpandableGroup(defaultStyleCondition, defaultStyleContent));
                PreferenceKey hideSplashIconKey = IconPackSettings.enableHideSplashScreenIcon;
                SettingsPageBuilder onHideSplashIconChanged = new SettingsPageBuilder((byte) 28);
                onHideSplashIconChanged.owner = settingsPage;
                VarHandle.storeStoreFence();
                settingsPage.addWithSpacing(value,
                        SettingsBuilder.addSwitch(settingsPage, R.string.hide_splash_screen_icon, hideSplashIconKey, null, onHideSplashIconChanged, 28));
                ItemClickAction hideSplashIconCondition = new ItemClickAction((byte) 22);
                hideSplashIconCondition.page = settingsPage;
                VarHandle.storeStoreFence();
                SettingsPageBuilder hideSplashIconContent = new SettingsPageBuilder((byte) 18);
                hideSplashIconContent.owner = settingsPage;
                VarHandle.storeStoreFence();
                settingsPage.addWithSpacing(value, settingsPage.createExpandableGroup(hideSplashIconCondition, hideSplashIconContent));
                return Unit.INSTANCE;
            }
            // Default-style callback; same toast-on-enable as case 7.
            case 26: {
                SettingsBuilder settingsPage = this.owner;
                if ((Boolean) obj) {
                    BaseDialog.showToastRes(settingsPage.host, R.string.custom_scope_message);
                }
                return Unit.INSTANCE;
            }
            // One item row tied to IgnoreAppIcon.INSTANCE, under the default_style_list title that
            // case 18 also uses.
            case 27: {
                SettingsBuilder settingsPage = this.owner;
                LinearLayout value = (LinearLayout) obj;
                value.getClass();
                settingsPage.addWithSpacing(value, SettingsBuilder.addItemRow(settingsPage, R.string.default_style_list, IgnoreAppIcon.INSTANCE, null, 12));
                return Unit.INSTANCE;
            }
            // Hide-splash-icon callback; same toast-on-enable as case 7.
            case 28: {
                SettingsBuilder settingsPage = this.owner;
                if ((Boolean) obj) {
                    BaseDialog.showToastRes(settingsPage.host, R.string.custom_scope_message);
                }
                return Unit.INSTANCE;
            }
            // Any type outside 0..28 builds the main page: a long-click row, every row returned by
            // buildSettingsRows in order, and a closing hint label.
            default: {
                SettingsBuilder settingsPage = this.owner;
                LinearLayout value = (LinearLayout) obj;
                value.getClass();
                settingsPage.addWithSpacing(value, QueueNodeBase.createLongClickRow(settingsPage));
                for (View view : (ArrayList<View>) QueueNodeBase.buildSettingsRows(settingsPage)) {
                    settingsPage.addWithSpacing(value, view);
                }
                settingsPage.addWithSpacing(value, SettingsBuilder.createLabel(settingsPage, settingsPage.getString(R.string.main_activity_hint), 13.0F, 8));
                return Unit.INSTANCE;
            }
        }
    }

    /** The module's own rows on a settings page: launcher icon, log and the developer entry. */
    public static void populate(SettingsBuilder page, android.widget.LinearLayout container) {
        // Uses a type-1 instance and assigns owner before invoke, the order every branch depends
        // on.
        SettingsPageBuilder rows = new SettingsPageBuilder((byte) 1);
        rows.owner = page;
        rows.invoke(container);
    }
}
