/*
 * Lazily builds the colour scheme, shadow options and liquid token from factory functions.
 * initialize then creates one ThemeSession holding a frost overlay and, in liquid mode, a liquid
 * renderer when one can be built. The view methods attachToView, registerView, releaseView,
 * pauseRendering, renderInto and releaseOverscroll all return early when the themer is disabled,
 * has no session, or its session is released; otherwise they act on the session. So initialize
 * must run first, and reapply releases the session and builds a fresh one. The drawable helpers
 * size outlines, state layers and glass backgrounds by screen density, and createIconDrawable also
 * works without a session.
 */
package unnamed;

import kotlin.Result;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.lang.invoke.VarHandle;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class MaterialThemer {

    /**
     * Supplies resources, configuration and context; every density read and initialize dereference
     * it, so it must be set first.
     */
    public HostActivity host;
    /**
     * Each factory runs only while its cached field below is null. See getColorScheme, getToken
     * and createIconDrawable.
     */
    public DispatchingFunction colorSchemeFactory;
    public Function0 shapesFactory;
    public Function0 paletteFactory;

    public ColorScheme colorScheme;
    public ShadowOptions shapes;
    public LiquidParameters token;
    /**
     * Indexed by ShapeType ordinal, so it needs an entry for every ShapeType. initialize applies
     * only entries below 1.0 as layer strengths.
     */
    public float[] stateAlphas;

    /**
     * When true, initialize and the session methods do nothing, and renderInto returns null.
     */
    public boolean disabled;
    public ThemeSession session;

    /**
     * Transparent rounded rectangle drawn only as a stroke. At density 2.0 with radius 14 the
     * corners are 28 px and the stroke is 4 px when focused, else 2 px. Outline alpha is 114 if
     * active or focused and 34 when neither. The stroke is clamped to 1 px, so at density 0.75 an
     * unfocused 0.75 px width (cast to 0) still draws.
     */
    public static final GradientDrawable createOutlineDrawable(float radius, MaterialThemer engine, boolean active, boolean focused) {
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(engine.getDensity() * radius);
        drawable.setColor(0);
        final int strokeWidth = (int) (engine.getDensity() * (focused ? 2.0f : 1.0f));
        final int outlineColor = ColorUtils.withAlpha(engine.getColorScheme().outline, (!focused && !active) ? 34 : 114);
        drawable.setStroke(strokeWidth < 1 ? 1 : strokeWidth, outlineColor);
        return drawable;
    }

    /**
     * Stores the view and resolver on the session, then picks a path. In non-liquid mode the
     * overlay attaches to the view. In liquid mode without a renderer, or with a renderer whose
     * resolved mode is not liquid, the overlay attaches and the session is released. Otherwise the
     * renderer binds to the view: it gets health and failure callbacks, layout and scroll
     * listeners, draw and focus listeners in realtime capture, a backdrop capture and a
     * BackdropDrawable background.
     */
    public final void attachToView(View target, Function0 resolver) {
        if (this.disabled) return;
        final ThemeSession session = this.session;
        if (session == null) return;
        final FrostOverlay compositor = session.overlay;
        if (session.released) return;

        session.pendingCallback = resolver;
        session.pendingView = target;

        if (session.mode != FontEntry.LIQUID) {
            compositor.attachToView(target);
            return;
        }

        final LiquidRenderer renderer = session.renderer;
        if (renderer == null) {
            compositor.attachToView(target);
            session.release();
            return;
        }

        final boolean isActiveRenderer = session.resolvedMode == FontEntry.LIQUID;
        if (!isActiveRenderer) {
            compositor.attachToView(target);
            session.release();
            return;
        }

        // These wrap the session's confirmRendererHealthy and handleRendererFailure. They are
        // stored on the renderer below.
        final DispatchingFunction healthyCallback = new DispatchingFunction(0, session, ThemeSession.class, "confirmRendererHealthy", "confirmRendererHealthy()V", 0, (byte) 0);
        final DispatchingFunction failureCallback = new DispatchingFunction(0, session, ThemeSession.class, "handleRendererFailure", "handleRendererFailure()V", 0, (byte) 1);

        // A closed renderer, or one already bound to a different view, cannot take this view, so
        // the session goes to its failure handling instead.
        if (renderer.closed) {
            session.handleRendererFailure();
            return;
        }
        final View previousTarget = renderer.hostView;
        if (previousTarget != null && previousTarget != target) {
            session.handleRendererFailure();
            return;
        }
        renderer.rendererHealthyCallback = healthyCallback;
        renderer.rendererFailureCallback = failureCallback;
        // Attaching again to the same view only refreshes the two callbacks. Listeners and the
        // background are installed once per view, so repeated calls do not register them twice.
        if (previousTarget == target) return;
        renderer.hostView = target;
        target.getLocationOnScreen(renderer.rootOffset);
        final SessionLayoutListener layoutListener = new SessionLayoutListener();
        layoutListener.renderer = renderer;
        layoutListener.view = target;
        // The fence orders the listener's field writes before the listener is published to the
        // renderer and the view.
        VarHandle.storeStoreFence();
        renderer.layoutListener = layoutListener;
        target.addOnLayoutChangeListener(layoutListener);
        final ScrollWatcher scrollListener = new ScrollWatcher((byte) 1);
        scrollListener.renderer = renderer;
        VarHandle.storeStoreFence();
        renderer.scrollListener = scrollListener;
        target.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        // Realtime capture also needs per-draw and window-focus callbacks, and the same mode
        // reapplies the refresh rate after the background is set.
        if (renderer.mode == CaptureMode.REALTIME_CAPTURE) {
            target.getViewTreeObserver().addOnDrawListener(renderer.drawListener);
            target.getViewTreeObserver().addOnWindowFocusChangeListener(renderer.focusListener);
        }
        renderer.captureBackdrop(target);
        final BackdropDrawable liquidBackground = new BackdropDrawable();
        liquidBackground.renderer = renderer;
        liquidBackground.color = renderer.config.background;
        liquidBackground.location = new int[2];
        liquidBackground.alpha = 255;
        VarHandle.storeStoreFence();
        target.setBackground(liquidBackground);
        target.invalidate();
        if (renderer.mode == CaptureMode.REALTIME_CAPTURE) {
            RefreshRateController.reapplyRefreshRate(renderer.frameScheduler, target);
        }
        // A delayed frame is requested only if the renderer has already started.
        if (renderer.started)
            renderer.scheduleDelayedFrame(100L);
    }

    /**
     * Ignores the session entirely. The radius goes from dp to px by density, so 12 dp at density
     * 3.0 is 36 px. emphasized picks SELECTED_ITEM parameters over FLOATING, with the dark flag
     * from the scheme background.
     */
    public final GlassDrawable createShapeDrawable(float radiusDp, int backgroundColor, boolean emphasized) {
        final float finalRadius = getDensity() * radiusDp;
        return new GlassDrawable(
            null,
            backgroundColor,
            finalRadius,
            getDensity(),
            SheetParams.build(emphasized ? ShapeType.SELECTED_ITEM : ShapeType.FLOATING, isDarkTheme(), getToken()),
            null,
            128);
    }

    /**
     * Focused and pressed both use the focused outline, 2 dp wide with alpha 114. The catch-all
     * entry is added last because StateListDrawable uses the first matching state set, and an
     * empty set matches every state.
     */
    public final StateLayerDrawable createStateDrawable(float radiusDp, boolean emphasized) {
        final StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[] { android.R.attr.state_focused }, createOutlineDrawable(radiusDp, this, emphasized, true));
        stateDrawable.addState(new int[] { android.R.attr.state_pressed }, createOutlineDrawable(radiusDp, this, emphasized, true));
        stateDrawable.addState(new int[] {}, createOutlineDrawable(radiusDp, this, emphasized, false));
        return new StateLayerDrawable(stateDrawable);
    }

    /**
     * Only OverscrollView instances are released; other views are ignored.
     */
    public final void releaseOverscroll(View view) {
        if (this.disabled) return;
        final ThemeSession session = this.session;
        if (session == null) return;
        if (session.released) return;
        final OverscrollView liquidView = view instanceof OverscrollView ? (OverscrollView) view : null;
        if (liquidView != null)
            liquidView.release();
    }

    /**
     * Read from the host's display metrics on every call rather than cached.
     */
    public final float getDensity() {
        return this.host.getResources().getDisplayMetrics().density;
    }

    /**
     * Built once from paletteFactory and cached. If the factory returns null, nothing is cached
     * and the next call runs it again.
     */
    public final LiquidParameters getToken() {
        LiquidParameters result = this.token;
        if (result == null) {
            result = (LiquidParameters) paletteFactory.invoke();
            this.token = result;
        }
        return result;
    }

    /**
     * Same lazy caching as getToken, using colorSchemeFactory; a null result is retried on the
     * next call.
     */
    public final ColorScheme getColorScheme() {
        ColorScheme result = this.colorScheme;
        if (result == null) {
            result = (ColorScheme) colorSchemeFactory.invoke();
            this.colorScheme = result;
        }
        return result;
    }

    /**
     * Returns null unless a live session's active layer reports itself available. Rendering goes
     * through ObjectUtils.renderWith with a Painter wrapping that layer and the target. Any
     * throwable is wrapped as a Result failure and reported here as null instead of propagating.
     */
    public final View renderInto(
            View target,
            Function0 fallback) {
        if (this.disabled) return null;
        final ThemeSession session = this.session;
        if (session == null) return null;
        if (session.released) return null;
        final BackgroundLayer layer = session.activeLayer();
        if (!layer.isAvailable()) return null;
        Object renderResult;
        try {
            int defaultMode = OverscrollView.defaultMode;
            final Painter interceptWrapper = new Painter((byte) 0);
            interceptWrapper.layer = layer;
            interceptWrapper.target = target;
            VarHandle.storeStoreFence();
            renderResult = ObjectUtils.renderWith(target, fallback, interceptWrapper);
        } catch (Throwable e) {
            renderResult = CoreUtils.wrapThrowable(e);
        }
        return (View) (renderResult instanceof Result.Failure ? null : renderResult);
    }

    /**
     * Dark means background luminance strictly under 0.5, so exactly 0.5 counts as light.
     */
    public final boolean isDarkTheme() {
        return ColorUtils.luminance(getColorScheme().background) < 0.5;
    }

    /**
     * Only the layer chosen by activeLayer is paused; any other layer in the session is left
     * running.
     */
    public final void pauseRendering() {
        if (this.disabled) return;
        final ThemeSession session = this.session;
        if (session == null) return;
        if (session.released) return;
        final BackgroundLayer layer = session.activeLayer();
        layer.pause();
    }

    /**
     * Counterpart of registerView: detaches the view from the active layer.
     */
    public final void releaseView(View view) {
        if (this.disabled) return;
        final ThemeSession session = this.session;
        if (session == null) return;
        if (session.released) return;
        final BackgroundLayer layer = session.activeLayer();
        layer.detachFrom(view);
    }

    /** Attaches the view to the active layer again. */
    public final void refreshRenderedView(View view) {
        registerView(view);
    }

    /** Starts a new session from the current scheme, dropping the old one. */
    public final void reapply() {
        final ThemeSession session = this.session;
        if (session != null) session.release();
        this.session = null;
        initialize();
    }

    /**
     * Hands the view to the active layer. It does nothing while disabled, before initialize, or
     * after the session is released.
     */
    public final void registerView(View view) {
        if (this.disabled) return;
        final ThemeSession session = this.session;
        if (session == null) return;
        if (session.released) return;
        final BackgroundLayer layer = session.activeLayer();
        layer.onViewAttached(view);
    }

    /**
     * Builds a session at most once; later calls return until reapply clears it. In liquid mode it
     * registers a config listener under a fresh UUID, then tries to build a LiquidRenderer,
     * treating a constructor throwable as no renderer. If liquid was requested and no renderer
     * exists, the config is validated and the listener unregistered. The session gets the overlay
     * in every case, and the renderer only when one was built. Its resolved mode is LIQUID exactly
     * when a renderer exists, else MATERIAL_YOU.
     */
    public final void initialize() {
        if (this.disabled) return;
        if (this.session != null) return;
        final HostActivity host = this.host;
        final ColorScheme scheme = getColorScheme();
        final LiquidParameters token = getToken();
        final ConfigStore store = ConfigStore.INSTANCE;
        final FontEntry activeMode = ConfigStore.getCachedConfig(host).mode;
        final Configuration config = host.getResources().getConfiguration();
        ConfigListener configEntry;
        if (activeMode == FontEntry.LIQUID) {
            // The cached config is read again inside the ConfigStore lock, so the listener entry
            // is added with the value current at registration time.
            synchronized (store) {
                final SystemBarsController registry = ConfigStore.listeners;
                final ActivationState cached = ConfigStore.getCachedConfig(host);
                final String entryId = UUID.randomUUID().toString();
                configEntry = registry.addEntry(cached, entryId);
            }
        } else {
            configEntry = null;
        }
        LiquidRenderer liquidRenderer;
        if (configEntry != null) {
            Object created;
            try {
                created = new LiquidRenderer(host, scheme, token);
            } catch (Throwable e) {
                created = CoreUtils.wrapThrowable(e);
            }
            liquidRenderer = (LiquidRenderer) (created instanceof Result.Failure ? null : created);
            if (liquidRenderer != null) {
                // Start warming up the renderer pipeline in the background when nothing is cached yet
                final Object idleState = LiquidRenderer.STATE_IDLE;
                final AtomicReference warmupState = liquidRenderer.warmupState;
                // Warmup starts only on an open renderer in the idle state whose pipeline key has
                // no cache entry. The state moves to pending before submission. If execute throws,
                // for example when the executor rejects the task, it returns to idle so a later
                // attempt can start it again.
                if (!liquidRenderer.closed && warmupState.get() == idleState
                        && LiquidRenderer.PIPELINE_CACHE.get(liquidRenderer.pipelineKey(liquidRenderer.pipelineConfig, liquidRenderer.pipelineVariant)) == null) {
                    warmupState.set(LiquidRenderer.STATE_PENDING);
                    Object warmupResult;
                    try {
                        final Executor executor = liquidRenderer.backgroundExecutor;
                        final WarmupTask warmupTask = new WarmupTask((byte) 0);
                        warmupTask.renderer = liquidRenderer;
                        VarHandle.storeStoreFence();
                        executor.execute(warmupTask);
                        warmupResult = Unit.INSTANCE;
                    } catch (Throwable e) {
                        warmupResult = CoreUtils.wrapThrowable(e);
                    }
                    if (warmupResult instanceof Result.Failure) {
                        warmupState.set(idleState);
                    }
                }
            } else {
                liquidRenderer = null;
            }
        } else {
            liquidRenderer = null;
        }
        // True only when liquid mode was requested but no renderer exists. The session stores it
        // as both usingLiquid and validated.
        final boolean liquidUnavailable = activeMode == FontEntry.LIQUID && liquidRenderer == null;
        ValidationOutcome validation;
        // configEntry is non-null whenever liquid mode was requested, so this branch runs exactly
        // when the renderer could not be built. The listener is removed so it does not stay
        // registered without a renderer.
        if (liquidUnavailable && configEntry != null) {
            final ConfigStore validator = ConfigStore.INSTANCE;
            validation = validator.validateAndFetch(host, configEntry);
            validator.unregisterListener(configEntry);
        } else {
            validation = null;
        }
        final FontEntry resolvedMode = liquidRenderer != null ? FontEntry.LIQUID : FontEntry.MATERIAL_YOU;
        final int backgroundColor = scheme.background;
        final int primary = scheme.primary;
        final int tertiary = scheme.tertiary;
        ColorUtils.luminance(scheme.surface);
        ColorUtils.withAlpha(tertiary, 97);
        ColorUtils.withAlpha(tertiary, 56);
        ColorUtils.withAlpha(tertiary, 32);
        ColorUtils.withAlpha(primary, 48);
        ColorUtils.luminance(backgroundColor);
        config.getLocales().toLanguageTags();
        // The listener is handed to the session only alongside a renderer; in the failure case it
        // was already unregistered above.
        final ConfigListener ownedEntry = liquidRenderer != null ? configEntry : null;
        final float density = host.getResources().getDisplayMetrics().density;
        final Context applicationContext = host.getApplicationContext();
        // The overlay takes the application context (null if the host has none) and a dark flag
        // computed the same way as isDarkTheme.
        final FrostOverlay compositor = new FrostOverlay(applicationContext != null ? applicationContext.getApplicationContext() : null, scheme, token, density, ColorUtils.luminance(scheme.background) < 0.5);
        final ThemeSession session = new ThemeSession();
        session.mode = activeMode;
        session.host = host;
        session.listener = ownedEntry;
        session.renderer = liquidRenderer;
        session.overlay = compositor;
        session.usingLiquid = liquidUnavailable;
        session.resolvedMode = resolvedMode;
        // Renderer first, then overlay. The renderer slot may be null, which the strength loop
        // below skips.
        session.layers = ListUtils.arrayListOf(new BackgroundLayer[] { liquidRenderer, compositor });
        session.validated = liquidUnavailable;
        // Set only when validation changed the config, reported LIQUID_VALIDATION_FAILED and left
        // the mode at MATERIAL_YOU. It is false whenever validation did not run.
        session.hasFallback = validation != null && validation.changed && validation.status == ResultCode.LIQUID_VALIDATION_FAILED && validation.config.mode == FontEntry.MATERIAL_YOU;
        // Fields are fenced before the session is registered and published to this.session.
        VarHandle.storeStoreFence();
        WeakRegistry.register(session);
        this.session = session;
        // Each ShapeType alpha under 1.0 is pushed to every non-null layer, so
        // stateAlphas[CARD.ordinal()] = 0.6 sets CARD strength 0.6 on both layers. Values of 1.0
        // or more are skipped. A released session skips all of them.
        for (final ShapeType type : ShapeType.values()) {
            final float alpha = stateAlphas[type.ordinal()];
            if (alpha < 1.0f) {
                ArrayList layers = session.layers;
                if (session.released) continue;
                final int size = layers.size();
                for (int index = 0; index < size; ++index) {
                    final BackgroundLayer layer = (BackgroundLayer) layers.get(index);
                    if (layer != null) layer.setStrength(type, alpha);
                }
            }
        }
    }

    /**
     * Does nothing before initialize or while disabled. Padding is saved and restored around
     * setBackground because a drawable background can replace the view's padding with its own.
     * selected switches both the background shape (SELECTED_ITEM over CARD) and the outline
     * emphasis, and both use 14 dp.
     */
    public final void applyTextButtonStyle(TextView button, boolean selected) {
        if (this.session == null) return;
        if (this.disabled) return;
        final TextView subject = button;
        final float radius = 14.0f;
        Drawable background = createIconDrawable(getColorScheme().surface, radius, selected ? ShapeType.SELECTED_ITEM : ShapeType.CARD);
        int paddingLeft = subject.getPaddingLeft();
        int paddingTop = subject.getPaddingTop();
        int paddingRight = subject.getPaddingRight();
        int paddingBottom = subject.getPaddingBottom();
        subject.setBackground(background);
        subject.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        subject.setForeground(createStateDrawable(radius, selected));
    }

    /**
     * The base drawable depends on the session. With no session it is a plain GlassDrawable whose
     * negative radius is clamped to 0, so -4 dp becomes 0 px. With a released session it comes
     * from the overlay, and with a live session from the active layer. The result is then wrapped
     * with the lazily built shadow options and the dark flag.
     */
    public final Drawable createIconDrawable(int backgroundColor, float radiusDp, ShapeType shapeType) {
        final ThemeSession session = this.session;
        final Drawable baseDrawable = session != null ? (session.released ? session.overlay.createDrawable(backgroundColor, radiusDp, shapeType) : session.activeLayer().createDrawable(backgroundColor, radiusDp, shapeType)) : new GlassDrawable(null, backgroundColor, getDensity() * (radiusDp < 0.0f ? 0.0f : radiusDp), getDensity(), SheetParams.build(shapeType, isDarkTheme(), getToken()), null, 192);
        final float density = getDensity();
        ShadowOptions shapes = this.shapes;
        if (shapes == null) {
            shapes = (ShadowOptions) this.shapesFactory.invoke();
            this.shapes = shapes;
        }
        return DialogPresenterHelpers.wrapDrawableWithRadius(baseDrawable, radiusDp, density, shapes, isDarkTheme());
    }
}
