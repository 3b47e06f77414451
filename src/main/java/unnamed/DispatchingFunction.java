/*
 * Lets one function-reference class stand for many no-argument callbacks. largeId selects which
 * action invoke runs against the receiver. Most branches call one or two methods and return Unit.
 * Cases 10, 17, 18 and 19 return a value, and case 0 confirms a ThemeSession's pending
 * configuration under the ConfigStore lock.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.graphics.Color;
import android.view.View;

import java.lang.invoke.VarHandle;

public final class DispatchingFunction extends FunctionReferenceImpl implements Function0 {

    /**
     * Fixed at construction; each case casts receiver to a different type, so the id and receiver
     * must match or invoke throws ClassCastException. Any id other than 0 to 19 falls to the
     * default branch.
     */
    public final byte largeId;

    public DispatchingFunction(int id, Object receiver, Class clazz, String name,
                               String sig, int flags, byte largeId) {
        super(id, receiver, clazz, name, sig, flags);
        this.largeId = largeId;
    }

    @Override
    public final Object invoke() {
        // Read only by case 18, where it ends up true only when the ui style setting is 1.
        boolean active = true;
        switch (largeId) {
            case 0:
                ThemeSession reader = (ThemeSession) this.receiver;

                // A session that is released, confirmed or already stale does nothing more.
                if (reader.released || reader.confirmed || reader.stale) {
                    return Unit.INSTANCE;
                }
                ConfigListener handle = reader.listener;
                if (handle == null) {
                    reader.handleRendererFailure();
                    return Unit.INSTANCE;
                }

                ConfigStore store = ConfigStore.INSTANCE;
                HostActivity context = reader.host;
                ValidationOutcome result;

                // Reading the cached config and running transactUpdate happen under the store's
                // monitor, so no other block locked on store can run between the match check and
                // the update.
                synchronized (store) {
                    ActivationState config = ConfigStore.getCachedConfig(context);
                    if (!ConfigStore.listeners.matches(handle, config)) {
                        result = new ValidationOutcome(config, true, HealthOutcome.STALE_HEALTH_CONFIRMATION_IGNORED);
                    } else {
                        ClipCallback configCallback = new ClipCallback((byte) 12);
                        configCallback.captured = config;
                        VarHandle.storeStoreFence();
                        LiquidStateReducer reducer = new LiquidStateReducer((byte) 1);
                        reducer.request = handle;
                        VarHandle.storeStoreFence();
                        HostClickHandler clickHandler = new HostClickHandler((byte) 3);
                        clickHandler.host = context;
                        VarHandle.storeStoreFence();
                        // The three callbacks capture the config, the listener and the host that
                        // the update works with.
                        result = ConfigStore.cache.transactUpdate(configCallback, reducer, clickHandler);
                    }
                }

                // On a stale result, the session is marked stale and set to MATERIAL_YOU, then its
                // renderer, overlay view and listener are released, each only if present.
                if (result.status == HealthOutcome.STALE_HEALTH_CONFIRMATION_IGNORED) {
                    reader.stale = true;
                    reader.resolvedMode = FontEntry.MATERIAL_YOU;
                    LiquidRenderer r = reader.renderer;
                    if (r != null) {
                        r.close();
                    }
                    View rv = reader.overlayView;
                    if (rv != null) {
                        reader.viewHost.remove(rv);
                    }
                    ConfigListener latest = reader.listener;
                    if (latest != null) {
                        store.unregisterListener(latest);
                    }
                } else if (result.changed && result.config.isActive()) {
                    reader.confirmed = true;
                } else {
                    reader.handleRendererFailure();
                }
                return Unit.INSTANCE;
            case 1:
                ((ThemeSession) this.receiver).handleRendererFailure();
                return Unit.INSTANCE;
            case 2:
                ((InterpolatedAnimator) this.receiver).settleExpanded();
                return Unit.INSTANCE;
            case 3:
                ((InterpolatedAnimator) this.receiver).finish();
                return Unit.INSTANCE;
            case 4:
                ((InterpolatedAnimator) this.receiver).settleExpanded();
                return Unit.INSTANCE;
            case 5:
                ((MaterialThemer) this.receiver).pauseRendering();
                return Unit.INSTANCE;
            case 6:
                ExpansionController expansion = (ExpansionController) this.receiver;
                if (!expansion.isFinished) {
                    // The state is read before cancelAnimator runs, so the branch follows the
                    // state at the time of the call.
                    boolean closing = expansion.state == SheetState.CLOSING;
                    expansion.cancelAnimator();
                    expansion.backAction = BackMode.NONE;
                    expansion.isBackProgressing = false;
                    expansion.pendingTarget = null;
                    // A sheet that was closing is collapsed to 0 and finished; any other state
                    // snaps back to expanded.
                    if (closing) {
                        expansion.applyExpansion(0.0f);
                        expansion.scheduleFinish();
                    } else {
                        expansion.resetToExpanded();
                    }
                }
                return Unit.INSTANCE;
            case 7:
                ((ExpansionController) this.receiver).resetToExpanded();
                return Unit.INSTANCE;
            case 8:
                ((ExpansionController) this.receiver).scheduleFinish();
                return Unit.INSTANCE;
            case 9:
                ((ExpansionController) this.receiver).resetToExpanded();
                return Unit.INSTANCE;
            case 10:
                return ((ElasticGestureHandler) this.receiver).validGeometry();
            case 11:
                ((ExpandAnimationController) this.receiver).resetToExpanded();
                return Unit.INSTANCE;
            case 12:
                ((ExpandAnimationController) this.receiver).finish();
                return Unit.INSTANCE;
            case 13:
                ((ExpandAnimationController) this.receiver).resetToExpanded();
                return Unit.INSTANCE;
            case 14:
                GlassRenderer renderer = (GlassRenderer) this.receiver;
                renderer.reset();
                // Passing null to setBitmap detaches both canvases from their bitmaps after the
                // reset.
                renderer.backdropCanvas.setBitmap(null);
                renderer.snapshotCanvas.setBitmap(null);
                return Unit.INSTANCE;
            case 15:
                ((GlassRenderer) this.receiver).reset();
                return Unit.INSTANCE;
            case 16:
                // Drops the cached snapshot and its inputs without resetting the renderer itself.
                GlassRenderer cached = (GlassRenderer) this.receiver;
                cached.hasSnapshot = false;
                cached.lastBackdrop = null;
                cached.lastSource = null;
                return Unit.INSTANCE;
            case 17:
                return ((OverscrollView) this.receiver).currentState();
            case 18:
                HostActivity colorer = (HostActivity) this.receiver;
                boolean dark = colorer.isDarkTheme();
                // Only a ui style setting of exactly 1 keeps the system accent colors.
                if (((Number) colorer.getPrefs().getValue(ModuleSettings.uiStyleSetting)).intValue() != 1) {
                    active = false;
                }

                // System dynamic colors when enabled, fixed fallback colors otherwise
                int fallbackA = active
                        ? colorer.getColor(dark ? android.R.color.system_accent1_200 : android.R.color.system_accent1_600)
                        : (dark ? Color.rgb(156, 199, 255) : Color.rgb(36, 105, 206));

                // When inactive, the third and fourth palette colors reuse fallbackA instead of
                // colors of their own.
                return ColorScheme.createPalette(
                        dark,
                        fallbackA,
                        active ? colorer.getColor(dark ? android.R.color.system_accent1_800 : android.R.color.system_accent1_0)
                                : (dark ? Color.rgb(0, 49, 94) : -1),
                        active ? colorer.getColor(dark ? android.R.color.system_accent2_200 : android.R.color.system_accent2_600)
                                : fallbackA,
                        active ? colorer.getColor(dark ? android.R.color.system_accent3_200 : android.R.color.system_accent3_600)
                                : fallbackA);

            case 19:
                HostActivity host = (HostActivity) this.receiver;
                boolean valid = false;
                // True only when the host is neither destroyed nor finishing and its pager exists
                // and reports ready.
                if (!host.destroyed && !host.isFinishing()) {
                    PagerLayout pv = host.pager;
                    if (pv != null && pv.isReady()) {
                        valid = true;
                    }
                }
                return valid;
            default:
                ((ViewSessionManager) this.receiver).getClass();
                // Only the main-thread assertion runs; the receiver cast checks its type and is
                // otherwise unused.
                ViewSessionManager.assertMainThread();
                return Unit.INSTANCE;
        }
    }
}
