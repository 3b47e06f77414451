package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.JaltaTix.xposedmodule.utils.sr.IconScanService;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

/**
 * Base of the settings screens: theme, dialog host, coroutine scope, the page's SettingsBuilder,
 * and the activity results the pages ask for (401 backup file, 402 restore file, 403 notification
 * permission for the icon scan, 404 background image).
 */
public abstract class HostActivity extends Activity {
    public MaterialThemer themer;
    public InkInstaller installer;
    /** The content session the empty pages are prewarmed through (TypedRunnable kind 10). */
    public SessionInstaller sessionInstaller;
    public CoroutineScope scope;
    public SettingsBuilder settings;
    public DialogHost dialogHost;
    public boolean destroyed;
    public final ArrayList<Job> refreshJobs = new ArrayList<>();
    /** The page pager and the title, on screens that have them (null otherwise). */
    public PagerLayout pager;
    public TextView titleView;
    // The content view's height, kept by HostLayoutListener before it refreshes the page.
    public int height;
    /** The sheet motion of screens opened from a launcher entry; predictive back drives it. */
    public ExpansionController expansion;
    public final TextStyler textStyler = new TextStyler();
    /** Window insets the layout last took (InsetsLayoutUpdater writes them) and the content's top. */
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public int insetBottom;
    public int contentTopOffset;
    /** A view kept above the bottom inset, a page shown over the tabs, the tab bar; null if absent. */
    public View bottomView;
    public View overlayContent;
    public TabIndicator tabIndicator;
    /** The pager's page frames in page order, and the page last settled on. */
    public final ArrayList<FrameLayout> frames = new ArrayList<>();
    public int page;
    /** The bar that follows the pager, its pending settle animation and the page-curl frame state. */
    public LayoutHost adapter;
    public Animator pending;
    public PageScrollState scrollState;
    /** The highlight drawn over a search hit. */
    public final Lazy highlightLazy = LazyKt.lazy(supplier(1));
    /** Whether the sheet is settled open; the layout animator and the views the themer renders into. */
    public final Function0 expansionStateProvider = supplier(2);
    public final Lazy layoutAnimator = LazyKt.lazy(supplier(12));
    public View[] renderedViews = new View[0];

    private SwitchingSupplier supplier(int kind) {
        SwitchingSupplier supplier = new SwitchingSupplier((byte) kind);
        supplier.activity = this;
        return supplier;
    }

    public final void refreshUi() {
        refresh();
    }

    public final void updateEffects() {
        relayout();
    }

    public final void setPage(int page) {
        this.page = page;
    }

    /** Called when the bar selects page, before the pages switch; a screen may override it. */
    public void onPageChanged(int page) {
    }

    /** The scroll container standing for the content on a screen without a pager. */
    public BaseFocusView fallbackFocus;

    /** How far focus has scrolled through the collapse range of info, 0 (top) to 1; 0 without a view. */
    public float scaleFor(BaseFocusView focus, PageInfo info) {
        if (focus == null || info.collapseRange <= 0) {
            return 0.0f;
        }
        return NumberUtils.coerceIn(focus.getScrollY() / (float) info.collapseRange, 0.0f, 1.0f);
    }

    /** Fills the page column of this screen. */
    public abstract void buildPage(LinearLayout page);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MainScope's main thread, on the app's own main dispatcher (kotlinx has no Android Main here).
        scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(MainDispatcherLoader.mainDispatcher));
        installer = new InkInstaller();
        themer = new MaterialThemer();
        themer.host = this;
        themer.colorSchemeFactory = new DispatchingFunction(0, this, HostActivity.class, "colorScheme",
                "colorScheme()Lunnamed/ColorScheme;", 0, (byte) 18);
        themer.paletteFactory = new Function0() {
            @Override
            public Object invoke() {
                return LiquidParameters.forTuning(new LiquidVisualTuning(0.5f, 0.6f, 0.6f, 0.8f, 0.9f, 0.9f));
            }
        };
        themer.shapesFactory = new Function0() {
            @Override
            public Object invoke() {
                return ShadowOptions.DEFAULT;
            }
        };
        themer.stateAlphas = new float[ShapeType.values().length];
        java.util.Arrays.fill(themer.stateAlphas, 1.0f);
        // The session comes before the page: its rows take their glass from the session's layer.
        themer.initialize();
        settings = new SettingsBuilder(this, savedInstanceState);
        View page = settings.createScrollPage("masterScroll", new Transform() {
            @Override
            public Object invoke(Object column) {
                buildPage((LinearLayout) column);
                return Unit.INSTANCE;
            }
        });
        page.setBackgroundColor(settings.getPalette().background);
        setContentView(page);
        themer.attachToView(page, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Values may have changed on another screen, so every row rereads its value.
        settings.runActions();
        // The page's refresh loops run while it is shown.
        for (Object entry : (List) settings.routeRefreshers.state.getValue()) {
            Function1 block = ((RefresherEntry) entry).block;
            refreshJobs.add(BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (coroutineScope, continuation) -> block.invoke(continuation)));
        }
        // A release the update check finds while the screen is shown opens the release dialog.
        refreshJobs.add(BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (coroutineScope, continuation) -> UpdateCheckCoroutineKt.showFoundRelease(settings, continuation)));
    }

    @Override
    protected void onPause() {
        for (Job job : refreshJobs) {
            job.cancel(null);
        }
        refreshJobs.clear();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each page saves its own state (scroll positions, list drafts) under its keys.
        for (Object saver : settings.deferredPosts) {
            ((Transform) saver).invoke(outState);
        }
    }

    /** The main screen is the main destination; other screens have none. */
    /** Opens the screen of target (the row and its title are the views it was opened from). */
    public final void openTarget(ActivityTarget target, View row, View titleView) {
        DispatchTask3 open = new DispatchTask3((byte) 9);
        open.target = this;
        open.argument = target;
        open.run();
    }

    public ActivityTarget currentDestination() {
        return GlassUtils.activityFor(MainDestination.INSTANCE) == getClass() ? MainDestination.INSTANCE : null;
    }

    public final int dpToPx(int value) {
        return dp(value);
    }

    public void relayout() {
        getWindow().getDecorView().requestLayout();
    }

    /** A new window width moves the pager's pages, so its scroll is set again for that width. */
    public void applyWidth(int width) {
        if (pager != null && width > 0) {
            pager.setPagePosition(pager.getPagePosition());
        }
    }

    /** A completed back gesture acts like the back key. */
    public void handleBackInvoked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Unsaved changes ask first; the dialog's OK leaves without saving.
        if (!settings.confirmDiscard(() -> {
            finish();
            return Unit.INSTANCE;
        })) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        CoroutineScopeKt.cancel(scope, null);
        super.onDestroy();
    }

    /** Rereads the module status and every row's value. */
    public final void refresh() {
        getViewModel().refresh();
        settings.runActions();
    }

    public final int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public final SettingsBuilder getSettings() {
        return settings;
    }

    public final SettingsStore getPrefs() {
        return KoinJavaComponent.get(SettingsStore.class);
    }

    public final MainViewModel getViewModel() {
        return KoinJavaComponent.get(MainViewModel.class);
    }

    public final DialogHost getDialogHost() {
        if (dialogHost == null) {
            dialogHost = new DialogHost(this);
        }
        return dialogHost;
    }

    // The system night mode; the colour scheme is built from it.
    public final boolean isDarkTheme() {
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    // Prewarming waits until the screen is alive and not finishing.
    public final boolean isIdleForPrewarm() {
        return !destroyed && !isFinishing();
    }

    /**
     * A touch that starts outside the focused text field takes the focus away and hides the
     * keyboard. The touch itself is never consumed.
     */
    public static Boolean handleTouch(HostActivity host, MotionEvent event) {
        View focused = host.getCurrentFocus();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && focused instanceof TextView) {
            int[] location = new int[2];
            focused.getLocationOnScreen(location);
            float x = event.getRawX();
            float y = event.getRawY();
            if (x < location[0] || x > location[0] + focused.getWidth()
                    || y < location[1] || y > location[1] + focused.getHeight()) {
                focused.clearFocus();
                InputMethodManager input = host.getSystemService(InputMethodManager.class);
                input.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        }
        return Boolean.FALSE;
    }

    /**
     * Shows the search rows whose title, section or group contains the query (case-insensitive),
     * in rank order; the empty label shows when none match. rows maps item id to its row view.
     */
    public static void applySearch(DividerLinearLayout results, ArrayList items, FixedHeightScrollView scroll,
                                   TextView emptyLabel, HostActivity host, Dialog dialog, LinearLayout container,
                                   LinkedHashMap rows, String query) {
        String needle = query.trim().toLowerCase(Locale.ROOT);
        ArrayList<SettingsSearchItem> matches = new ArrayList<>();
        for (Object item : items) {
            SettingsSearchItem searchItem = (SettingsSearchItem) item;
            String text = (searchItem.title + "\n" + searchItem.sectionTitle + "\n" + searchItem.groupTitle)
                    .toLowerCase(Locale.ROOT);
            if (text.contains(needle)) {
                matches.add(searchItem);
            }
        }
        matches.sort((first, second) -> Integer.compare(first.rank, second.rank));
        results.removeAllViews();
        for (SettingsSearchItem match : matches) {
            View row = (View) rows.get(match.id);
            if (row != null) {
                results.addView(row);
            }
        }
        emptyLabel.setVisibility(matches.isEmpty() ? View.VISIBLE : View.GONE);
        scroll.scrollTo(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = data != null ? data.getData() : null;
        if (resultCode != RESULT_OK || uri == null) {
            return;
        }
        Function2<CoroutineScope, Continuation<? super Unit>, Object> task;
        switch (requestCode) {
            case 401:
                task = (coroutineScope, continuation) -> UriActionTaskKt.saveFromUri(uri, this, continuation);
                break;
            case 402:
                task = (coroutineScope, continuation) -> RestoreBackupTaskKt.restoreBackup(uri, this, continuation);
                break;
            case 404:
                task = (coroutineScope, continuation) -> UriActionTaskKt.importFromUri(this, uri, continuation);
                break;
            default:
                return;
        }
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 403: the icon scan waits for the notification permission.
        if (requestCode == 403 && grantResults.length > 0 && grantResults[0] == 0) {
            startForegroundService(new Intent(this, IconScanService.class));
        }
    }
}
