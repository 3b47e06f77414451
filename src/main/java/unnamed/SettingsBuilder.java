/*
 * Builds the views of a settings page inside a HostActivity: scroll pages, titled card groups,
 * switch, choice and clickable rows, buttons, icon buttons and dialogs, all coloured from the host
 * theme's palette. Rows that mirror stored state add a refresh closure to actions and run it once
 * at once; runActions replays every closure unless frozen is set, so the page can be resynced
 * later. Rows built inside addSolGroup's block are recorded in itemIndex under the current
 * section, in creation order. Every scroll page is kept in scrollViews, and runTask animates under
 * the first one. The static helpers read a bit mask that swaps optional arguments for defaults,
 * then delegate to the instance builders.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.JaltaTix.xposedmodule.R;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class SettingsBuilder implements EventReceiver {
    public HostActivity host;
    /**
     * Refresh closures in creation order; each is invoked once when added and again on every
     * runActions call.
     */
    public ArrayList actions;
    /**
     * Every page made by createScrollPage; runTask uses index 0 as its transition root, so it
     * needs at least one page.
     */
    public ArrayList scrollViews;
    /**
     * One callback per scroll page, each pairing that page's scroll key with its view.
     */
    public ArrayList deferredPosts;
    /**
     * Title resource id to ItemRecord, insertion-ordered; each record's index is the map size when
     * it was added, so records count 0, 1, 2 and so on.
     */
    public LinkedHashMap itemIndex;
    public SystemBarsController styleSource;
    public Bundle arguments;
    /**
     * Non-null only while addSolGroup runs its block; registerItem ignores rows built when this is
     * null.
     */
    public SettingsSection currentSection;
    public ImageView iconView;
    // While set, registered refresh actions are not run.
    public boolean frozen;
    /**
     * Read by hasPendingChanges, and so by confirmDiscard; it must return a Boolean.
     */
    public Function0 canSave;
    public Function0 onSave;
    public Function0 onDiscard;
    /**
     * The host class's simple name, used as the prefix of each scroll key: a host class X and page
     * "masterScroll" give "XmasterScroll".
     */
    public String tag;
    public final RouteRefreshers routeRefreshers = new RouteRefreshers();
    // The two flows SettingsSaveTask's other modes follow (upstream, downstream); nothing sets them yet.
    public SentinelState flowSources;

    public HostActivity getActivity() {
        return host;
    }

    // Registers a state under key; the factory makes its value.
    public final StateBinding register(String key, kotlin.jvm.functions.Function0 factory) {
        return new StateBinding(key, factory.invoke());
    }

    public SettingsBuilder(HostActivity host, Bundle arguments) {
        this.host = host;
        this.arguments = arguments;
        this.actions = new ArrayList();
        this.scrollViews = new ArrayList();
        this.deferredPosts = new ArrayList();
        this.itemIndex = new LinkedHashMap();
        this.tag = host.getClass().getSimpleName();
        // A page without a save button never has pending changes.
        this.canSave = () -> Boolean.FALSE;
    }

    // Switch row; mask bit 4 drops the summary, bit 8 gates the change, bit 32 uses the default handler.
    public static TitleSummaryRow addSwitch(SettingsBuilder builder, int titleRes, PreferenceKey key,
                                            Integer summaryRes, Transform canChange, int mask) {
        // The validator is always a fresh default one. For example, mask 36 (32 + 4) passes a null
        // summary, leaves the change ungated and uses the default handler in place of canChange.
        return builder.createSwitchRow(titleRes, key, (mask & 4) != 0 ? null : summaryRes, (mask & 8) != 0,
                new Validator((byte) 0),
                (mask & 0x20) != 0 ? new SplashIconHook((byte) 26) : canChange);
    }

    // Mask bit 2 keeps the default size, bit 4 uses the primary text color, bit 8 drops the bold style.
    public static TextView createLabel(SettingsBuilder builder, String text, float size, int mask) {
        // With mask 4 the label is bold in iconColor; with mask 8 it is regular weight in
        // onSurfaceVariant; with mask 0 it is bold in onSurfaceVariant at the given size.
        float textSize = (mask & 2) != 0 ? 16.0F : size;
        boolean secondary = (mask & 4) == 0;
        boolean bold = (mask & 8) == 0;
        TextView label = new TextView(builder.host);
        label.setText(text);
        label.setTextSize(textSize);
        ColorScheme palette = builder.getPalette();
        label.setTextColor(secondary ? palette.onSurfaceVariant : palette.iconColor);
        if (bold) {
            label.setTypeface(label.getTypeface(), Typeface.BOLD);
        }
        return label;
    }

    public static TitleSummaryRow addClickableRow(SettingsBuilder builder, String title, String summary,
                                                  Transform onClick, int mask) {
        // Bit 2 drops the summary and bit 4 sets the optional flag handed to the click listener.
        return builder.createClickableRow(title, (mask & 2) != 0 ? null : summary, (mask & 4) != 0, onClick);
    }

    public static TitleSummaryRow addActionRow(SettingsBuilder builder, int titleRes, Function0 onClick,
                                               Function0 onLongClick, Transform summary, int mask) {
        // No subtitle resource is ever passed, so the row has no summary line; bit 16 sets the
        // optional flag, and the last argument goes to the row action as its dismiss step.
        return builder.createRow(titleRes, onClick, onLongClick, null, (mask & 0x10) != 0, summary);
    }

    // Mask bit 2 drops the message, bit 4 drops the anchor view, bit 8 selects the container surface.
    public static void showDialog(SettingsBuilder builder, String title, String message, View anchor,
                                  BinaryInvoker content, int mask) {
        SurfaceKind bubble = SurfaceKind.BUBBLE;
        String anchorTitle = null;
        String text = (mask & 2) != 0 ? null : message;
        View anchorView = (mask & 4) != 0 ? null : anchor;
        SurfaceKind kind = (mask & 8) != 0 ? SurfaceKind.CONTAINER : bubble;
        ValueProvider backgroundProvider = new ValueProvider((byte) 13);
        // Throws NullPointerException at once for a null title, before any view is made.
        title.getClass();
        HostActivity hostActivity = builder.host;
        Dialog dialog = new Dialog(hostActivity);
        MaxWidthLinearLayout column = hostActivity.getDialogHost().getContent();
        // When the anchor is a row, its visible title becomes the dialog heading in place of the
        // title argument.
        TitleSummaryRow row = anchorView instanceof TitleSummaryRow ? (TitleSummaryRow) anchorView : null;
        if (row != null) {
            TextView titleView = row.getTitleView();
            if (titleView != null) {
                CharSequence rowText = titleView.getText();
                if (rowText != null) {
                    anchorTitle = rowText.toString();
                }
            }
        }
        column.addView(createLabel(builder, anchorTitle == null ? title : anchorTitle, 20.0F, 4));
        // With anchor title "Theme" and title "Pick theme", the heading reads "Theme" and "Pick
        // theme" appears below it as a subtitle; equal strings show only one.
        if (anchorTitle != null && !anchorTitle.equals(title)) {
            TextView subtitle = createLabel(builder, title, 14.0F, 8);
            subtitle.setPadding(0, hostActivity.dp(4), 0, 0);
            column.addView(subtitle);
        }
        // A blank message adds no view at all, so no empty padded line appears.
        if (text != null && !StringUtils.isBlank(text)) {
            TextView messageView = createLabel(builder, text, 14.0F, 8);
            messageView.setPadding(0, hostActivity.dp(8), 0, 0);
            messageView.setLineSpacing(hostActivity.dp(2), 1.0F);
            column.addView(messageView);
        }
        // The content callback fills the column after the heading and message, so its views come
        // last, and it runs before the dialog is presented.
        content.invoke(dialog, column);
        DialogHost.present(hostActivity.getDialogHost(), dialog, column, null, anchorView, kind,
                backgroundProvider, 1956);
    }

    public static void addButtons(SettingsBuilder builder, LinearLayout container, Button[] buttons) {
        // More than two buttons stack vertically; one or two share a single horizontal row.
        builder.addButtonRow(container, buttons, buttons.length > 2);
    }

    public static TitleSummaryRow addChoiceRow(SettingsBuilder builder, int titleRes, PreferenceKey key,
                                               List items, Integer summaryRes, SettingsItemAction onSelected,
                                               int mask) {
        // Bit 8 drops the summary and bit 32 replaces the selection handler with a default; the
        // optional flag is always true here.
        return builder.createRowWithList(titleRes, key, items, (mask & 8) != 0 ? null : summaryRes, true,
                (mask & 0x20) != 0 ? new SplashIconHook((byte) 27) : onSelected);
    }

    public static TitleSummaryRow addItemRow(SettingsBuilder builder, int titleRes, ActivityTarget destination,
                                             Integer summaryRes, int mask) {
        if ((mask & 4) != 0) {
            summaryRes = null;
        }
        boolean optional = (mask & 8) != 0;
        boolean register = (mask & 0x10) != 0;
        // Throws NullPointerException for a null destination before the row is built.
        destination.getClass();
        String title = builder.getString(titleRes);
        String summary = summaryRes != null ? builder.getString(summaryRes.intValue()) : null;
        SwitchedCallback openAction = new SwitchedCallback((byte) 8);
        openAction.captured = builder;
        openAction.extra = destination;
        // Orders the stores into the callback's fields before the callback is handed to the row;
        // the same fence follows every such setup below.
        VarHandle.storeStoreFence();
        TitleSummaryRow row = builder.createClickableRow(title, summary, optional, openAction);
        // createClickableRow does not register rows itself, so only bit 16 puts this row into
        // itemIndex.
        if (register) {
            builder.registerItem(row, titleRes);
        }
        return row;
    }

    // Mask bit 16 lifts the input limit, bit 32 drops the anchor row.
    public static void showMessageDialog(SettingsBuilder builder, String title, String message,
                                         Integer inputValue, TitleSummaryRow row, Transform onClose,
                                         int mask) {
        // The input is capped at 50 unless bit 16 is set, which lifts it to Integer.MAX_VALUE.
        int inputLimit = (mask & 0x10) != 0 ? Integer.MAX_VALUE : 50;
        TitleSummaryRow anchor = (mask & 0x20) != 0 ? null : row;
        title.getClass();
        NumberInputDialogBuilder content = new NumberInputDialogBuilder();
        content.host = builder;
        content.initialValue = inputValue;
        content.inputLimit = inputLimit;
        content.onConfirm = onClose;
        VarHandle.storeStoreFence();
        // Mask 24 is 8 + 16: bits 2 and 4 are clear, so message and anchor are kept, and bit 8
        // selects the container surface; showDialog does not read bit 16.
        showDialog(builder, title, message, anchor, content, 24);
    }

    public final TouchScrollView createScrollPage(String name, Transform block) {
        HostActivity ctx = host;
        ItemClickAction onTouch = new ItemClickAction((byte) 26);
        onTouch.page = this;
        VarHandle.storeStoreFence();
        ValueProvider provider = new ValueProvider((byte) 14);
        TouchScrollView scroll = new TouchScrollView(ctx, onTouch, provider);
        // Only the page named "masterScroll" gets its own id; every other page shares the same id.
        scroll.setId(name.equals("masterScroll")
                ? R.id.native_master_scroll : R.id.native_scroll);
        String scrollKey = tag.concat(name);
        scroll.setFillViewport(true);
        scroll.setClipToPadding(false);
        scroll.setClipChildren(false);

        LinearLayout column = createColumn();
        final int padding = ctx.dp(16);
        column.setPadding(padding, ctx.dp(12), padding, ctx.dp(24));
        // The block fills the column before it is attached, so the views it adds are in place
        // before the page is measured.
        block.invoke(column);

        scroll.addView(column, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        ScopeSetupAction onScroll = new ScopeSetupAction((byte) 0);
        onScroll.host = this;
        VarHandle.storeStoreFence();
        scroll.setOnScrollPositionChanged(onScroll);
        // Adding the page here makes it the transition root for runTask if it is the first page
        // built.
        scrollViews.add(scroll);

        SwitchedCallback restore = new SwitchedCallback((byte) 7);
        restore.captured = scrollKey;
        restore.extra = scroll;
        VarHandle.storeStoreFence();
        // The restore callback is only queued here, tied to this page's scroll key.
        deferredPosts.add(restore);
        DelayedTask2 post = new DelayedTask2((byte) 1);
        post.target = scroll;
        post.state = this;
        post.executor = scrollKey;
        VarHandle.storeStoreFence();
        // Posting defers this step until the view is attached and handled by the UI message loop,
        // after the current layout pass.
        scroll.post(post);
        return scroll;
    }

    public final void addSolGroup(LinearLayout container, SettingsSection section, Transform block) {
        container.getClass();
        // Both null checks throw NullPointerException before the current section changes.
        section.getClass();
        HostActivity ctx = host;
        DividerLinearLayout group = new DividerLinearLayout(ctx);
        SettingsSection previousSection = currentSection;
        currentSection = section;
        // The finally restores the outer section even if the block throws, so nested groups and
        // failures leave currentSection as it was.
        try {
            block.invoke(group);
        } finally {
            currentSection = previousSection;
        }
        // A block that adds nothing leaves the container untouched: no card and no header.
        if (group.getChildCount() == 0) return;

        // Styling runs after the block so every child row gets dividers, zeroed margins and its
        // ink.
        applyCardStyle(group);

        TextView header = createLabel(this, getString(section.titleRes), 13f, 4);
        header.setTextColor(getPalette().primary);
        header.setAlpha(0.9f);
        header.setLetterSpacing(0.02f);
        header.setPaddingRelative(ctx.dp(8), 0, ctx.dp(8), 0);
        header.setAccessibilityHeading(true);
        LinearLayout.LayoutParams headerLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The first header in an empty container gets a 4dp top margin; later headers get 18dp to
        // separate the groups.
        headerLp.topMargin = ctx.dp(container.getChildCount() == 0 ? 4 : 18);
        headerLp.bottomMargin = ctx.dp(8);
        container.addView(header, headerLp);

        LinearLayout.LayoutParams groupLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        groupLp.bottomMargin = ctx.dp(4);
        container.addView(group, groupLp);
    }

    public final String getString(int resId, Object... formatArgs) {
        return host.getString(resId, formatArgs);
    }

    public final TitleSummaryRow createSwitchRow(int titleRes, PreferenceKey key, Integer summaryRes,
                                                 boolean gated, Function0 validator, Transform canChange) {
        // A null key or change handler throws NullPointerException before any view is built.
        key.getClass();
        canChange.getClass();
        TitleSummaryRow row = createRowView(getString(titleRes),
                summaryRes != null ? getString(summaryRes.intValue()) : null);
        // This tag marks the switch row; the other row builders set no tag.
        row.setTag("lumen.elastic.excluded");
        Switch toggle = new Switch(host);
        toggle.setContentDescription(getString(titleRes));
        // Turning off state saving stops the framework from restoring the checked state itself, so
        // the shown value comes only from the refresh step below.
        toggle.setSaveEnabled(false);
        // Converts 21dp to pixels; at density 2.0 this gives a 42px thumb and an 84 by 42px track.
        int thumbSize = (int) (21.0F * toggle.getResources().getDisplayMetrics().density);
        toggle.setThumbTintList(null);
        toggle.setTrackTintList(null);
        toggle.setThumbDrawable(InkAdaptives.switchDrawable(this, thumbSize, thumbSize, 4));
        toggle.setTrackDrawable(InkAdaptives.switchDrawable(this, thumbSize * 2, thumbSize, 12));
        toggle.setSplitTrack(false);
        toggle.setSwitchMinWidth(0);
        toggle.setThumbTextPadding(0);
        toggle.refreshDrawableState();
        row.addView(toggle, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // One BooleanBox shared by the change listener and the refresh step.
        BooleanBox updating = new BooleanBox();
        SwitchCheckListener listener = new SwitchCheckListener();
        listener.guard = updating;
        listener.canChange = validator;
        listener.controller = this;
        listener.enabled = gated;
        listener.target = key;
        listener.onChanged = canChange;
        listener.switchView = toggle;
        VarHandle.storeStoreFence();
        toggle.setOnCheckedChangeListener(listener);
        ViewClickListener rowClick = new ViewClickListener((byte) 2);
        rowClick.target = validator;
        rowClick.argument = toggle;
        VarHandle.storeStoreFence();
        // A tap on the row itself goes to a separate listener holding the validator and the
        // switch.
        row.setOnClickListener(rowClick);
        UiStepTask refresh = new UiStepTask((byte) 6);
        refresh.third = updating;
        refresh.fourth = toggle;
        refresh.second = this;
        refresh.fifth = key;
        refresh.first = row;
        refresh.sixth = validator;
        VarHandle.storeStoreFence();
        actions.add(refresh);
        // The refresh runs once now and again on each runActions call unless frozen.
        refresh.invoke();
        registerItem(row, titleRes);
        return row;
    }

    // Keeps the first row registered under a title within the current section.
    public final void registerItem(TitleSummaryRow row, int titleRes) {
        LinkedHashMap registry = itemIndex;
        SettingsSection section = currentSection;
        // A null section skips registration; a title that is already present keeps its earlier
        // record, so the first row wins.
        if (section != null && !registry.containsKey(titleRes)) {
            Integer key = titleRes;
            int size = registry.size();
            ItemRecord record = new ItemRecord();
            record.titleRes = titleRes;
            record.section = section;
            record.row = row;
            record.index = size;
            VarHandle.storeStoreFence();
            registry.put(key, record);
        }
    }

    public final boolean saveValue(PreferenceKey key, Object value) {
        HostActivity ctx = host;
        try {
            // Any Exception from the write is caught: the user sees a toast and the caller gets
            // false, so callers must check the result.
            ctx.getPrefs().put(key, value);
            return true;
        } catch (Exception ignored) {
            BaseDialog.showToastRes(ctx, R.string.save_failed);
            return false;
        }
    }

    public final TitleSummaryRow createClickableRow(String title, String summary, boolean optional,
                                                    Transform onClick) {
        TitleSummaryRow row = createRowView(title, summary);
        row.setClickable(true);
        ClickHandler listener = new ClickHandler();
        listener.controller = this;
        // The optional flag and the row itself are handed to the click handler, which receives the
        // row as its payload.
        listener.enabled = optional;
        listener.onConfirm = onClick;
        listener.payload = row;
        VarHandle.storeStoreFence();
        row.setOnClickListener(listener);
        return row;
    }

    public final void addWithSpacing(LinearLayout container, View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Expandable group containers get no bottom margin; every other view gets 8dp below it.
        params.bottomMargin = view instanceof ContextView ? 0 : host.dp(8);
        container.addView(view, params);
    }

    public final void applyDividerStyle(DividerLinearLayout group) {
        group.setDrawsDividers(true);
        // Alpha 41 of 255, about 16 percent of onSurfaceVariant.
        group.setDividerColor(ColorUtils.withAlpha(getPalette().onSurfaceVariant, 41));
        HostActivity ctx = host;
        group.setDividerInsetStart(ctx.dp(18));
        group.setDividerInsetEnd(ctx.dp(16));
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = group.getChildAt(i);
            ViewGroup.LayoutParams rawParams = child.getLayoutParams();
            LinearLayout.LayoutParams layoutParams =
                    (rawParams instanceof LinearLayout.LayoutParams)
                            ? (LinearLayout.LayoutParams) rawParams : null;
            // Children's margins are zeroed so dividers and rows sit edge to edge inside the card.
            if (layoutParams != null
                    && (layoutParams.topMargin != 0 || layoutParams.bottomMargin != 0)) {
                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = 0;
                child.setLayoutParams(layoutParams);
            }
            // Nested groups are styled recursively; other children lose their own background, so
            // only the card colour shows.
            if (child instanceof DividerLinearLayout) {
                applyDividerStyle((DividerLinearLayout) child);
            } else {
                child.setBackground(null);
                // Rows get a fresh 10dp ink foreground in place of the one set by createRowView,
                // and each new ink is added to the installer's list.
                if (child instanceof TitleSummaryRow) {
                    InkInstaller installer = ctx.installer;
                    InkStyle style = InkAdaptives.createRoundedBackground(getPalette(), ctx.dp(10));
                    RippleDrawableCompat ink = InkAdaptives.ripple(style);
                    installer.drawables.add(ink);
                    child.setForeground(ink);
                }
            }
        }
    }

    public final Button createButton(String text, boolean primary, Function0 onClick) {
        HostActivity ctx = host;
        Button button = new Button(ctx);
        button.setText(text);
        button.setAllCaps(false);
        button.setTextSize(15f);
        // Removing the state list animator drops the default press elevation change.
        button.setStateListAnimator(null);
        button.setMinHeight(ctx.dp(48));
        button.setMinimumHeight(ctx.dp(48));
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        int hPadding = ctx.dp(16);
        button.setPadding(hPadding, 0, hPadding, 0);
        button.setEllipsize(TextUtils.TruncateAt.END);
        button.setMaxLines(1);
        CallbackClickListener clickAction = new CallbackClickListener((byte) 0);
        clickAction.action = onClick;
        VarHandle.storeStoreFence();
        button.setOnClickListener(clickAction);

        MaterialThemer themer = ctx.themer;
        // The themed look is applied only when the themer has a session and is not disabled;
        // otherwise the platform button style stays.
        if (themer.session != null && !themer.disabled) {
            int textColor = themer.getColorScheme().onSurfaceVariant;
            ColorStateList textColors = new ColorStateList(
                    new int[][]{new int[]{-android.R.attr.state_enabled}, new int[0]},
                    new int[]{ColorUtils.withAlpha(textColor, 102), textColor});
            button.setTextColor(textColors);
            button.setBackgroundTintList(null);
            Drawable surface = themer.createIconDrawable(
                    themer.getColorScheme().surface, 20f,
                    primary ? ShapeType.FILLED_BUTTON : ShapeType.TEXT_BUTTON);
            // setBackground can replace the padding with the drawable's own, so the padding is
            // read first and put back after.
            int padLeft = button.getPaddingLeft();
            int padTop = button.getPaddingTop();
            int padRight = button.getPaddingRight();
            int padBottom = button.getPaddingBottom();
            button.setBackground(surface);
            button.setPadding(padLeft, padTop, padRight, padBottom);
            // The white mask bounds the ripple to the same 20dp rounded shape as the background.
            GradientDrawable rippleMask = new GradientDrawable();
            rippleMask.setCornerRadius(20f * themer.getDensity());
            rippleMask.setColor(Color.WHITE);
            ColorStateList rippleColor =
                    ColorStateList.valueOf(ColorUtils.withAlpha(themer.getColorScheme().primary, 51));
            StateLayerDrawable ripple = themer.createStateDrawable(20f, primary);
            button.setForeground(
                    new RippleDrawable(rippleColor, ripple, rippleMask));
        }
        // This replaces the colour list set above, so a primary button shows palette.primary
        // whether enabled or not.
        if (primary) {
            button.setTextColor(getPalette().primary);
        }
        return button;
    }

    public final LinearLayout createButtonRow(Button[] buttons, boolean vertical) {
        HostActivity ctx = host;
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        row.setClipChildren(false);
        row.setClipToPadding(false);
        int index = 0;
        for (Button button : buttons) {
            LinearLayout.LayoutParams layoutParams;
            // Vertical buttons fill the width at 48dp high with 8dp between them; horizontal ones
            // get weight 1 each, so three buttons take a third of the width each.
            if (vertical) {
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, ctx.dp(48));
                if (index > 0) layoutParams.topMargin = ctx.dp(8);
            } else {
                layoutParams = new LinearLayout.LayoutParams(0, ctx.dp(48), 1f);
                if (index > 0) layoutParams.setMarginStart(ctx.dp(8));
            }
            row.addView(button, layoutParams);
            index++;
        }
        return row;
    }

    public final TitleSummaryRow createRow(int titleRes, Function0 onClick, Function0 onLongClick,
                                           Integer inputType, boolean optional, Transform summary) {
        // The Integer argument is read as a string resource for the subtitle and is also passed on
        // to the row action.
        String rowTitle = getString(titleRes);
        String subtitle = inputType != null ? getString(inputType.intValue()) : null;
        DialogActionLambda rowAction = new DialogActionLambda();
        rowAction.host = this;
        rowAction.resId = titleRes;
        rowAction.secondaryResId = inputType;
        rowAction.onConfirm = onClick;
        rowAction.onCancel = onLongClick;
        rowAction.onDismiss = summary;
        VarHandle.storeStoreFence();
        TitleSummaryRow row = createClickableRow(rowTitle, subtitle, optional, rowAction);
        // A refresh closure for the row, holding both callbacks; it runs now and on each
        // runActions call.
        DispatchLambda refresh = new DispatchLambda((byte) 10);
        refresh.third = row;
        refresh.first = onClick;
        refresh.second = onLongClick;
        VarHandle.storeStoreFence();
        actions.add(refresh);
        refresh.invoke();
        // Registration happens after the row is built, so it is recorded only when a section is
        // current.
        registerItem(row, titleRes);
        return row;
    }

    public final LinearLayout createColumn() {
        LinearLayout column = new LinearLayout(host);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setClipChildren(false);
        column.setClipToPadding(false);
        return column;
    }

    // A group that starts hidden and is shown or hidden by the animator as the visibility provider changes.
    public final ContextView createExpandableGroup(Function0 visible, Transform block) {
        Context ctx = host;
        DividerLinearLayout group = new DividerLinearLayout(ctx);
        // The block fills the group before it is hidden, so the group's children exist even while
        // collapsed.
        block.invoke(group);
        group.setVisibility(View.GONE);
        View spacer = new View(ctx);
        ContextView container = new ContextView(ctx);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setClipChildren(false);
        container.setClipToPadding(false);
        container.addView(group, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // A zero-size spacer after the group, handed to the animator with the container and group.
        container.addView(spacer, new LinearLayout.LayoutParams(0, 0));
        float density = ctx.getResources().getDisplayMetrics().density;
        ItemClickAction onLayout = new ItemClickAction((byte) 25);
        onLayout.page = this;
        VarHandle.storeStoreFence();
        ExpandableHelper animator = new ExpandableHelper(container, group, spacer, density, onLayout);
        BooleanBox expandedCell = new BooleanBox();
        // Two BooleanBox flags per group, held by the binding closure together with the visibility
        // provider and the animator.
        BooleanBox boundCell = new BooleanBox();
        ViewAction binding = new ViewAction((byte) 4);
        binding.first = visible;
        binding.second = boundCell;
        binding.third = expandedCell;
        binding.fourth = animator;
        VarHandle.storeStoreFence();
        actions.add(binding);
        // Running the binding now lets it apply the provider's first value at once.
        binding.invoke();
        return container;
    }

    // Asks before leaving with unsaved changes; returns false when there is nothing to confirm.
    public final boolean confirmDiscard(Function0 onDiscard) {
        if (!hasPendingChanges()) {
            return false;
        }
        String title = getString(R.string.not_saved_title);
        String hint = getString(R.string.not_saved_hint);
        DialogContent content = new DialogContent((byte) 5);
        content.first = this;
        content.second = onDiscard;
        VarHandle.storeStoreFence();
        // Mask 28 is 4 + 8 + 16: the message is kept, no anchor is used and the dialog takes the
        // container surface.
        showDialog(this, title, hint, null, content, 28);
        return true;
    }

    public final void addButtonRow(LinearLayout container, Button[] buttons, boolean vertical) {
        LinearLayout row = createButtonRow(buttons, vertical);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = host.dp(16);
        container.addView(row, params);
    }

    public final boolean hasPendingChanges() {
        // The cast requires canSave to return a Boolean; any other type throws ClassCastException
        // and null throws NullPointerException.
        return ((Boolean) canSave.invoke()).booleanValue();
    }

    public final ColorScheme getPalette() {
        return host.themer.getColorScheme();
    }

    public final void applyCardStyle(DividerLinearLayout group) {
        applyDividerStyle(group);
        HostActivity ctx = host;
        MaterialThemer themer = ctx.themer;
        int cardColor = getPalette().cardColor;
        // Dividers are applied first, then the 20dp card background.
        group.setBackground(themer.createIconDrawable(cardColor, 20f, ShapeType.CARD));
        final float radius = ctx.dp(20);
        group.setOutlineProvider(new RoundRectOutlineProvider(radius, 0));
        // Clipping to the outline keeps child backgrounds and ink inside the group's rounded
        // outline.
        group.setClipToOutline(true);
    }

    public final ImageView createIconButton(int iconRes, String contentDescription, Function0 onClick) {
        HostActivity ctx = host;
        ImageView button = new ImageView(ctx);
        button.setImageResource(iconRes);
        button.setImageTintList(ColorStateList.valueOf(getPalette().iconColor));
        int padding = ctx.dp(10);
        button.setPadding(padding, padding, padding, padding);
        MaterialThemer themer = ctx.themer;
        int surface = getPalette().surface;
        // A 24dp shape on the surface colour, with a 24dp ink of the same radius registered with
        // the installer.
        button.setBackground(themer.createShapeDrawable(24f, surface, false));
        InkInstaller installer = ctx.installer;
        InkStyle style = InkAdaptives.createRoundedBackground(getPalette(), ctx.dp(24));
        RippleDrawableCompat ink = InkAdaptives.ripple(style);
        installer.drawables.add(ink);
        button.setForeground(ink);
        button.setContentDescription(contentDescription);
        button.setClickable(true);
        CallbackClickListener clickAction = new CallbackClickListener((byte) 1);
        clickAction.action = onClick;
        VarHandle.storeStoreFence();
        button.setOnClickListener(clickAction);
        return button;
    }

    public final TitleSummaryRow createRowWithList(int titleRes, PreferenceKey key, List items,
                                                   Integer summaryRes, boolean optional, Function1 onSelected) {
        key.getClass();
        onSelected.getClass();
        // Three closures are built: one holding the items, one holding the key, and one holding
        // the key and the selection handler.
        TaskDispatcher itemsProvider = new TaskDispatcher((byte) 12);
        itemsProvider.target = items;
        itemsProvider.container = this;
        VarHandle.storeStoreFence();
        TaskDispatcher valueProvider = new TaskDispatcher((byte) 13);
        valueProvider.target = this;
        valueProvider.container = key;
        VarHandle.storeStoreFence();
        LambdaTask applier = new LambdaTask((byte) 2);
        applier.state = this;
        applier.view = key;
        applier.next = onSelected;
        VarHandle.storeStoreFence();
        // The items closure takes the click slot, the value closure the long-click slot and the
        // applier the last slot; summaryRes becomes the subtitle resource.
        return createRow(titleRes, itemsProvider, valueProvider, summaryRes, optional, applier);
    }

    public final void openUrl(String url) {
        Context ctx = host;
        // A null url throws NullPointerException before the intent is built.
        url.getClass();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            ctx.startActivity(intent);
        } catch (Exception ignored) {
            BaseDialog.showToastRes(ctx, R.string.no_browser);
        }
    }

    // Runs a state change with the page's layout changes animated; false while the page is frozen.
    public final boolean runTask(Function0 task) {
        // Also returns false, without running the task, when no scroll page exists yet.
        if (frozen || scrollViews.isEmpty()) {
            return false;
        }
        // The transition records the current layout first, so the changes the task makes animate
        // on the next frame.
        android.transition.TransitionManager.beginDelayedTransition((ViewGroup) scrollViews.get(0));
        task.invoke();
        return true;
    }

    public final void runActions() {
        if (frozen) return;
        // Iterates the list in order; an action that adds to actions during this loop makes the
        // ArrayList iterator throw ConcurrentModificationException.
        for (Function0 action : (ArrayList<Function0>) actions) {
            action.invoke();
        }
    }

    // When required, refuses with a toast unless the module is reported active.
    public final boolean checkActive(boolean active) {
        HostActivity ctx = host;
        // The module state value is cast to ModuleUiState; only a required check reads it, so
        // checkActive(false) always returns true.
        if (active && !((ModuleUiState) ctx.getViewModel().moduleState.getValue()).moduleActive) {
            BaseDialog.showToastRes(ctx, R.string.make_sure_active);
            return false;
        }
        return true;
    }

    public final TitleSummaryRow createRowView(String title, String summary) {
        HostActivity ctx = host;
        TitleSummaryRow row = new TitleSummaryRow(ctx, title, summary);
        MaterialThemer themer = ctx.themer;
        int cardColor = getPalette().cardColor;
        // A 16dp card background with a 16dp ink foreground; applyDividerStyle later replaces both
        // for rows placed in a group.
        row.setBackground(themer.createIconDrawable(cardColor, 16f, ShapeType.CARD));
        InkInstaller installer = ctx.installer;
        InkStyle style = InkAdaptives.createRoundedBackground(getPalette(), ctx.dp(16));
        RippleDrawableCompat ink = InkAdaptives.ripple(style);
        installer.drawables.add(ink);
        row.setForeground(ink);
        row.setClipChildren(false);
        row.setClipToPadding(false);
        return row;
    }
}
