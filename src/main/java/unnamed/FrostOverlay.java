/*
 * Keeps one blurred backdrop bitmap that glass drawables, view backgrounds, gradient fills and
 * per-view chrome glass all draw from. attachToView puts a background drawable and a layout
 * listener on one root view, and its size drives updateSize: that bumps the lifecycle version,
 * tries the shared static cache under a custom-background key and then a default key, and
 * otherwise submits an AsyncRenderTask to a lazily built single-thread executor. applyResult
 * accepts a result only if its version still matches, caches it, installs a clamped BitmapShader
 * and fades it in. pause, resetState, close and memory trims bump the version so late results are
 * dropped, cancel futures and animators, and invalidate every view that draws from the layer.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.lang.invoke.VarHandle;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class FrostOverlay implements BackgroundLayer {
    /**
     * Shared by every instance; entries are weighted by the allocation byte count of both bitmaps
     * of a backdrop.
     */
    public static final BackdropCache bitmapCache = new BackdropCache();
    public Bitmap cachedBitmap;
    public BitmapShader cachedShader;
    public Context context;
    public View attachedView;
    public TileRenderer renderer;
    public float fadeAlpha;
    public ValueAnimator fadeAnimator;
    public PositionTracker dispatcher;
    public Paint bitmapPaint;
    public Paint tintPaint;
    /**
     * Views that have drawn through drawGradient, weakly keyed; each backdrop change invalidates
     * them all, and setStrength invalidates those whose shape type matches.
     */
    public WeakHashMap samplesByView;
    public AnimationState lifecycle;
    public boolean darkMode;
    public boolean glassUnavailable;
    public BitmapShader shader;
    public Matrix shaderMatrix;
    public ColorScheme blurEngine;
    public float scale;
    public int viewWidth;
    public int viewHeight;
    public LiquidParameters palette;
    public Matrix transform;
    public SynchronizedLazy executorLazy;
    public boolean drawDirty;
    public Future pendingRender;
    /**
     * Incremented by each cancelPending call.
     */
    public long generation;
    public volatile int[] sampleBuffer;
    public volatile int[] weightBuffer;
    public int sampleIndex;
    public float[] sampleX;
    public float[] sampleY;
    public long lastFrameTime;
    public boolean frameScheduled;
    public RefreshRunnable frameRunnable;
    public Future pendingLoad;
    /**
     * After updateSize at most one of the two keys is non-null: the custom key when the saved
     * background mode is CUSTOM, otherwise the default key.
     */
    public BackdropKey defaultCacheKey;
    public BackdropKey customCacheKey;
    public boolean instantFade;
    public BlurredBackdrop renderResult;
    public Handler handler;
    public WeakHashMap viewCaches;
    /**
     * Set before the executor is first requested, so close shuts it down only if it may exist,
     * without forcing its creation.
     */
    public boolean usesExecutor;
    public boolean scrollDirty;
    /**
     * Size for which a load produced no backdrop; updateSize skips that exact size until resume
     * zeroes these fields.
     */
    public int lastDrawWidth;
    public int lastDrawHeight;
    public WeakHashMap chromeGlassByView;
    public Rect bounds;
    /**
     * Indexed by ShapeType ordinal.
     */
    public float[] modeStrengths;
    public LayoutChangeListener layoutChangeListener;

    /**
     * The layer starts active, with every shape type at full strength and nothing loaded; the
     * backdrop is rendered once a view is attached and laid out.
     */
    public FrostOverlay(Context context, ColorScheme colorScheme, LiquidParameters palette, float scale, boolean darkMode) {
        this.context = context;
        this.blurEngine = colorScheme;
        this.palette = palette;
        this.scale = scale;
        this.darkMode = darkMode;
        this.lifecycle = new AnimationState();
        this.handler = new Handler(Looper.getMainLooper());
        this.dispatcher = new PositionTracker(this.handler);
        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.tintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.samplesByView = new WeakHashMap();
        this.viewCaches = new WeakHashMap();
        this.chromeGlassByView = new WeakHashMap();
        // Nine sample points; sampleIndex -1 means no sample has been taken.
        this.sampleX = new float[9];
        this.sampleY = new float[9];
        this.sampleIndex = -1;
        this.shaderMatrix = new Matrix();
        this.transform = new Matrix();
        this.bounds = new Rect();
        this.modeStrengths = new float[ShapeType.values().length];
        Arrays.fill(this.modeStrengths, 1.0f);
        // The executor and its single thread, named after the log tag, are built on first use
        // only.
        this.executorLazy = new SynchronizedLazy(() -> Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, "Lumen-SoftFrost")));
        RefreshRunnable refresh = new RefreshRunnable();
        refresh.overlay = this;
        this.frameRunnable = refresh;
        LayoutChangeListener layoutListener = new LayoutChangeListener((byte) 0);
        layoutListener.target = this;
        this.layoutChangeListener = layoutListener;
        this.renderer = new TileRenderer(this.handler, scale);
    }

    /**
     * Clears both invalidation flags first, then detaches the scroll, pre-draw and draw listeners
     * only from a live observer, since a ViewTreeObserver that is no longer alive throws on any
     * call other than isAlive.
     */
    public static void removeListeners(ViewCache viewCache) {
        viewCache.listener.pending = false;
        viewCache.listener.ready = false;
        ViewTreeObserver viewTreeObserver = (ViewTreeObserver) viewCache.viewRef.get();
        ViewTreeObserver viewTreeObserver2 = viewTreeObserver;
        if (viewTreeObserver != null) {
            if (!viewTreeObserver2.isAlive()) {
                viewTreeObserver2 = null;
            }
            if (viewTreeObserver2 != null) {
                viewTreeObserver2.removeOnScrollChangedListener(viewCache.lifecycle);
                viewTreeObserver2.removeOnPreDrawListener(viewCache.state);
                viewTreeObserver2.removeOnDrawListener(viewCache.config);
            }
        }
    }

    @Override // unnamed.BackgroundLayer
    public final void resume() {
        // A closed layer cannot be resumed.
        if (this.lifecycle.closed) {
            return;
        }
        this.lifecycle.paused = false;
        // Zeroing the failed size lets updateSize retry a size whose last load gave no backdrop.
        this.lastDrawWidth = 0;
        this.lastDrawHeight = 0;
        TileRenderer tileRenderer = this.renderer;
        // A hidden renderer has been torn down by close and is left untouched.
        if (!tileRenderer.hidden) {
            tileRenderer.paused = false;
            tileRenderer.stopped = true;
        }
        View view = this.attachedView;
        if (view != null) {
            updateSize(view.getWidth(), view.getHeight());
        }
    }

    @Override // unnamed.BackgroundLayer
    public final void attachTo(FrameLayout frameLayout) {
        if (this.lifecycle.closed) {
            return;
        }
        TileRenderer tileRenderer = this.renderer;
        if (!tileRenderer.hidden) {
            tileRenderer.layout = frameLayout;
            tileRenderer.stopped = true;
        }
        // Views that already drew from the layer redraw against the new layout.
        Iterable iterableKeySet = this.samplesByView.keySet();
        iterableKeySet.getClass();
        Iterator it = iterableKeySet.iterator();
        while (it.hasNext()) {
            ((View) it.next()).invalidate();
        }
    }

    @Override // unnamed.BackgroundLayer
    public final void bindGlassToView(View view, GlowFrameLayout glowFrameLayout) {
        WeakHashMap weakHashMap = this.chromeGlassByView;
        view.getClass();
        if (this.lifecycle.closed) {
            return;
        }
        if (glowFrameLayout != null && isAvailable()) {
            PairHolder pairHolder = (PairHolder) weakHashMap.get(view);
            if ((pairHolder != null ? pairHolder.first : null) == glowFrameLayout) {
                return;
            }
            if (pairHolder != null) {
                pairHolder.second.close();
            }
            Object objCreate;
            try {
                objCreate = GlowChromeGlass.create(this.scale);
            } catch (Throwable th) {
                // A creation failure is kept as a wrapped value and not thrown, then unpacked
                // below.
                objCreate = CoreUtils.wrapThrowable(th);
            }
            Throwable failure = ResultUnwrapper.exceptionOrNull(objCreate);
            if (failure == null) {
                PairHolder pairHolder2 = new PairHolder();
                pairHolder2.first = glowFrameLayout;
                pairHolder2.second = (GlowChromeGlass) objCreate;
                // The fence publishes the filled holder before it becomes reachable through the
                // map.
                VarHandle.storeStoreFence();
                weakHashMap.put(view, pairHolder2);
                view.invalidate();
                return;
            }
            // One failed creation marks chrome glass unavailable for this layer, so isAvailable
            // and isEnabled return false from then on.
            this.glassUnavailable = true;
            Log.w("Lumen-SoftFrost", "chrome glass unavailable", failure);
            weakHashMap.remove(view);
            view.invalidate();
            return;
        }
        PairHolder pairHolder3 = (PairHolder) weakHashMap.remove(view);
        if (pairHolder3 != null) {
            pairHolder3.second.close();
            view.invalidate();
        }
    }

    public final void applyResult(long j, BlurredBackdrop bitmap2, boolean z) {
        AnimationState animationState = this.lifecycle;
        // Results tagged with an older version, from before a pause, reset, close or newer size
        // request, are ignored.
        if (animationState.isActive() && animationState.version == j) {
            this.pendingLoad = null;
            // A missing backdrop records the requested size so updateSize does not resubmit a load
            // for that same size.
            if (bitmap2 == null) {
                this.lastDrawWidth = this.viewWidth;
                this.lastDrawHeight = this.viewHeight;
                return;
            }
            Bitmap bitmap = bitmap2.blurredBitmap;
            Bitmap bitmap3 = bitmap2.bitmap;
            this.renderResult = bitmap2;
            BackdropKey backdropKey = bitmap2.custom ? this.customCacheKey : this.defaultCacheKey;
            if (backdropKey != null) {
                // Weight is the two bitmaps' allocation sizes added, e.g. 2 MB plus 0.5 MB weighs
                // 2.5 MB.
                bitmapCache.put(backdropKey, bitmap2, ((long) bitmap3.getAllocationByteCount()) + bitmap.getAllocationByteCount());
            }
            this.cachedBitmap = bitmap3;
            cancelPending();
            Shader.TileMode tileMode2 = Shader.TileMode.CLAMP;
            BitmapShader bitmapShader = new BitmapShader(bitmap, tileMode2, tileMode2);
            this.shader = bitmapShader;
            this.bitmapPaint.setShader(bitmapShader);
            ValueAnimator valueAnimator = this.fadeAnimator;
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            // The fade starts at 1, with no animation, for a result flagged not to fade (the
            // custom-key cache hit passes false), for an instant-fade request while a custom key
            // is set, and when system animators are off; otherwise it starts at 0 and animates to
            // 1 over 160 ms.
            this.fadeAlpha = ((!z || (this.instantFade && this.customCacheKey != null)) || !ValueAnimator.areAnimatorsEnabled()) ? 1.0f : 0.0f;
            if (this.fadeAlpha == 0.0f) {
                ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                valueAnimatorOfFloat.setDuration(160L);
                InvalidatingUpdateListener invalidatingUpdateListener = new InvalidatingUpdateListener();
                invalidatingUpdateListener.owner = this;
                // The listener carries the version of this result along with the owner.
                invalidatingUpdateListener.generation = j;
                VarHandle.storeStoreFence();
                valueAnimatorOfFloat.addUpdateListener(invalidatingUpdateListener);
                valueAnimatorOfFloat.start();
                this.fadeAnimator = valueAnimatorOfFloat;
            }
            View view = this.attachedView;
            if (view != null) {
                view.invalidate();
            }
            Iterable iterableKeySet = this.samplesByView.keySet();
            iterableKeySet.getClass();
            Iterator it = iterableKeySet.iterator();
            while (it.hasNext()) {
                ((View) it.next()).invalidate();
            }
        }
    }

    /**
     * Binds to a single root view: rebinding the same view returns true with no change, and any
     * other view is refused while one is attached. A new binding installs a glass background and
     * starts a load at the view's current size.
     */
    public final boolean attachToView(View view) {
        view.getClass();
        if (this.lifecycle.closed) {
            return false;
        }
        View view2 = this.attachedView;
        if (view2 == null || view2 == view) {
            if (view2 == view) {
                return true;
            }
            this.attachedView = view;
            view.addOnLayoutChangeListener(this.layoutChangeListener);
            view.setBackground(new GlassBackgroundDrawable(this, view));
            updateSize(view.getWidth(), view.getHeight());
            return true;
        }
        return false;
    }

    @Override // unnamed.BackgroundLayer
    public final Drawable createDrawable(int i, float f, ShapeType colorRole) {
        // The size value is multiplied by the layer scale, which is also passed on.
        return new GlassDrawable(this, i, f * this.scale, this.scale, SheetParams.build(colorRole, this.darkMode, this.palette), colorRole, 64);
    }

    @Override // unnamed.BackgroundLayer
    public final void close() {
        WeakHashMap weakHashMap = this.chromeGlassByView;
        WeakHashMap weakHashMap2 = this.viewCaches;
        if (this.lifecycle.closed) {
            return;
        }
        this.lifecycle.closed = true;
        this.lifecycle.paused = true;
        // Together with the bump in resetState, this makes the version of any in-flight load
        // stale.
        this.lifecycle.version++;
        this.handler.removeCallbacks(this.frameRunnable);
        resetState();
        TileRenderer tileRenderer = this.renderer;
        WeakHashMap weakHashMap3 = tileRenderer.listeners;
        if (!tileRenderer.hidden) {
            tileRenderer.hidden = true;
            tileRenderer.handler.removeCallbacks(tileRenderer.updateRunnable);
            tileRenderer.callbackScheduled = false;
            tileRenderer.stop();
            if (tileRenderer.enabled) {
                tileRenderer.getExecutor().shutdownNow();
            }
            if (tileRenderer.pendingFlag) {
                ((ExecutorService) tileRenderer.lazyValue.getValue()).shutdownNow();
            }
            // Pre-draw listeners are removed only from observers that are still alive.
            for (Map.Entry entry : (Set<Map.Entry>) weakHashMap3.entrySet()) {
                View key = (View) entry.getKey();
                ViewTreeObserver.OnPreDrawListener listener = (ViewTreeObserver.OnPreDrawListener) entry.getValue();
                ViewTreeObserver viewTreeObserver = key.getViewTreeObserver();
                if (!viewTreeObserver.isAlive()) {
                    viewTreeObserver = null;
                }
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnPreDrawListener(listener);
                }
            }
            weakHashMap3.clear();
            SlotTable slotTable = tileRenderer.tileCache;
            ((HashMap) slotTable.table).clear();
            slotTable.expungeStaleEntries();
            tileRenderer.viewToHolder.clear();
            tileRenderer.layout = null;
        }
        View view = this.attachedView;
        if (view != null) {
            view.removeOnLayoutChangeListener(this.layoutChangeListener);
        }
        Iterable iterableValues = weakHashMap2.values();
        iterableValues.getClass();
        Iterator it = iterableValues.iterator();
        while (it.hasNext()) {
            removeListeners((ViewCache) it.next());
        }
        weakHashMap2.clear();
        this.samplesByView.clear();
        this.attachedView = null;
        Iterable iterableValues2 = weakHashMap.values();
        iterableValues2.getClass();
        Iterator it2 = iterableValues2.iterator();
        while (it2.hasNext()) {
            ((PairHolder) it2.next()).second.close();
        }
        weakHashMap.clear();
        // Shutting down a never-created executor would build it first through the lazy holder,
        // which the flag avoids.
        if (this.usesExecutor) {
            ((ExecutorService) this.executorLazy.getValue()).shutdownNow();
        }
    }

    @Override // unnamed.BackgroundLayer
    public final boolean isEnabled() {
        return isAvailable();
    }

    /**
     * Debounces refreshes: every call clears both dirty flags and stamps the time, but only the
     * first call before the frame runs posts the frame callback, 150 ms out.
     */
    public final void scheduleRefresh() {
        if (this.lifecycle.closed) {
            return;
        }
        this.scrollDirty = false;
        this.drawDirty = false;
        this.lastFrameTime = SystemClock.uptimeMillis();
        if (this.frameScheduled) {
            return;
        }
        this.frameScheduled = true;
        this.handler.postDelayed(this.frameRunnable, 150L);
    }

    @Override // unnamed.BackgroundLayer
    public final void pause() {
        AnimationState animationState = this.lifecycle;
        animationState.paused = true;
        animationState.version++;
        TileRenderer tileRenderer = this.renderer;
        tileRenderer.paused = true;
        tileRenderer.stop();
        resetState();
    }

    /**
     * Drops the current backdrop and all in-flight work but keeps view registrations. Bumping the
     * version makes any running load's result stale.
     */
    public final void resetState() {
        AnimationState animationState = this.lifecycle;
        animationState.version++;
        Iterable iterableValues = this.viewCaches.values();
        iterableValues.getClass();
        Iterator it = iterableValues.iterator();
        while (it.hasNext()) {
            Invalidation invalidation = ((ViewCache) it.next()).listener;
            invalidation.pending = false;
            invalidation.ready = false;
        }
        Future future = this.pendingLoad;
        if (future != null) {
            future.cancel(true);
        }
        this.pendingLoad = null;
        ValueAnimator valueAnimator = this.fadeAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.fadeAnimator = null;
        // When the layer is paused or closed, the source bitmap goes too and alpha returns to 0;
        // while active a kept bitmap is shown at full alpha so no fade replays.
        if (!animationState.isActive()) {
            this.cachedBitmap = null;
            this.fadeAlpha = 0.0f;
        } else if (this.cachedBitmap != null) {
            this.fadeAlpha = 1.0f;
        }
        this.renderResult = null;
        this.shader = null;
        this.bitmapPaint.setShader(null);
        cancelPending();
        this.renderer.stop();
        Iterable iterableValues2 = this.chromeGlassByView.values();
        iterableValues2.getClass();
        Iterator it2 = iterableValues2.iterator();
        while (it2.hasNext()) {
            GlowChromeGlass glowChromeGlass = ((PairHolder) it2.next()).second;
            // Closed chrome glass is skipped; open ones discard their recorded display list so
            // they redraw.
            if (!glowChromeGlass.closed) {
                glowChromeGlass.renderNode.discardDisplayList();
            }
        }
        View view = this.attachedView;
        if (view != null) {
            view.invalidate();
        }
        Iterable iterableKeySet = this.samplesByView.keySet();
        iterableKeySet.getClass();
        Iterator it3 = iterableKeySet.iterator();
        while (it3.hasNext()) {
            ((View) it3.next()).invalidate();
        }
    }

    /**
     * Cancels the running render and resets sampling state, so later draws start a fresh sample.
     */
    public final void cancelPending() {
        Future future = this.pendingRender;
        if (future != null) {
            future.cancel(true);
        }
        this.pendingRender = null;
        this.generation++;
        this.cachedShader = null;
        this.sampleIndex = -1;
        this.drawDirty = false;
        this.sampleBuffer = null;
        this.weightBuffer = null;
    }

    /**
     * A load starts only when the layer is active, both sides are positive and either the size
     * changed or no backdrop is loaded or loading; a size that last produced no backdrop is
     * skipped. For example 0x1920 does nothing, and a repeat of a 1080x1920 that already has a
     * backdrop does nothing.
     */
    public final void updateSize(int i, int i2) {
        boolean zA = this.lifecycle.isActive();
        if (zA && i > 0 && i2 > 0 && (this.viewWidth != i || this.viewHeight != i2 || (this.renderResult == null && this.pendingLoad == null))) {
            if (this.lastDrawWidth != i || this.lastDrawHeight != i2) {
                this.viewWidth = i;
                this.viewHeight = i2;
                AnimationState animationState = this.lifecycle;
                Long lValueOf = !animationState.isActive() ? null : Long.valueOf(++animationState.version);
                if (lValueOf == null) {
                    return;
                }
                long jLongValue = lValueOf.longValue();
                Future future = this.pendingLoad;
                if (future != null) {
                    future.cancel(true);
                }
                WeakReference weakReference = new WeakReference(this);
                ColorScheme colorScheme = this.blurEngine;
                float f = this.scale;
                Handler handler = this.handler;
                Context context = this.context;
                LiquidBackgroundConfig liquidBackgroundConfigLoadBackgroundState = context != null ? BackgroundImageUtils.loadBackgroundState(context).config : null;
                // A custom key is built only when the saved background config exists and its mode
                // is CUSTOM.
                BackdropKey backdropKeyOf = (liquidBackgroundConfigLoadBackgroundState == null || (liquidBackgroundConfigLoadBackgroundState.mode == LiquidMode.CUSTOM ? liquidBackgroundConfigLoadBackgroundState : null) == null) ? null : new BackdropKey(colorScheme, liquidBackgroundConfigLoadBackgroundState, i, i2, f);
                this.customCacheKey = backdropKeyOf;
                this.defaultCacheKey = backdropKeyOf == null ? new BackdropKey(colorScheme, null, i, i2, f) : null;
                if (backdropKeyOf == null) {
                    // Without a custom background, drop cached entries that were built for one.
                    BackdropCache bitmapLruCache = bitmapCache;
                    synchronized (bitmapLruCache.lock) {
                        Iterator it = bitmapLruCache.entries.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry entry = (Map.Entry) it.next();
                            if (((BackdropKey) entry.getKey()).config != null) {
                                // The cache's running total drops by each removed entry's weight,
                                // keeping it equal to the sum of what remains.
                                bitmapLruCache.totalSize -= ((BackdropCache.Node) entry.getValue()).size;
                                it.remove();
                            }
                        }
                    }
                }
                // The custom entry is tried first and applied without a fade; a default-key hit is
                // applied with the fade.
                BlurredBackdrop bitmap2 = backdropKeyOf != null ? (BlurredBackdrop) bitmapCache.get(backdropKeyOf) : null;
                if (bitmap2 != null) {
                    applyResult(jLongValue, bitmap2, false);
                    return;
                }
                BackdropKey backdropKey = this.defaultCacheKey;
                BlurredBackdrop bitmap22 = backdropKey != null ? (BlurredBackdrop) bitmapCache.get(backdropKey) : null;
                if (bitmap22 != null) {
                    applyResult(jLongValue, bitmap22, true);
                    return;
                }
                boolean z = this.darkMode;
                this.usesExecutor = true;
                ExecutorService executorService = (ExecutorService) this.executorLazy.getValue();
                AsyncRenderTask backdropLoadTask = new AsyncRenderTask();
                backdropLoadTask.handler = handler;
                backdropLoadTask.source = colorScheme;
                backdropLoadTask.width = i;
                backdropLoadTask.height = i2;
                backdropLoadTask.scale = f;
                backdropLoadTask.context = context;
                backdropLoadTask.config = liquidBackgroundConfigLoadBackgroundState;
                backdropLoadTask.allowHardware = z;
                // The task holds the layer only weakly, so a pending load does not keep a
                // discarded layer alive.
                backdropLoadTask.targetRef = weakReference;
                backdropLoadTask.requestTime = jLongValue;
                // The fence publishes every task field before the executor can run the task on its
                // thread.
                VarHandle.storeStoreFence();
                this.pendingLoad = executorService.submit(backdropLoadTask);
            }
        }
    }

    @Override // unnamed.BackgroundLayer
    public final void onLowMemory() {
        // The cache is static, so this evicts backdrops of every instance, not only this one.
        bitmapCache.evictAll();
        resetState();
    }

    @Override // unnamed.BackgroundLayer
    public final void onTrimMemory(int i) {
        // TRIM_MEMORY_RUNNING_LOW and every higher level drop all cached bitmaps.
        if (i >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            bitmapCache.evictAll();
            resetState();
        }
    }

    @Override // unnamed.BackgroundLayer
    public final void setStrength(ShapeType colorRole, float f) {
        float[] fArr = this.modeStrengths;
        if (this.lifecycle.closed) {
            return;
        }
        int iOrdinal = colorRole.ordinal();
        // The new value is derived from the requested and current strengths; an unchanged result
        // stops here without a refresh.
        float fF = Easing.normalize(f, fArr[iOrdinal]);
        if (fF == fArr[iOrdinal]) {
            return;
        }
        fArr[iOrdinal] = fF;
        int i = 1 << iOrdinal;
        scheduleRefresh();
        for (Map.Entry entry : (Set<Map.Entry>) this.samplesByView.entrySet()) {
            View view = (View) entry.getKey();
            ShapeType colorRole2 = ((SampleBuffers) entry.getValue()).transform;
            // A view redraws if it has no shape type or its type is the changed one: changing
            // ordinal 2 gives mask 4, and 4 >> 2 = 1 matches, while a view of ordinal 1 gets 4 >>
            // 1 = 2, whose low bit is 0.
            if (colorRole2 == null || ((i >> colorRole2.ordinal()) & 1) != 0) {
                view.invalidate();
            }
        }
    }

    @Override // unnamed.BackgroundLayer
    public final void checkAttachments() {
        boolean zA = this.lifecycle.isActive();
        if (zA) {
            this.renderer.stopped = true;
            Iterator it = this.viewCaches.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                View view = (View) entry.getKey();
                ViewCache viewCache = (ViewCache) entry.getValue();
                if (!view.isAttachedToWindow()) {
                    removeListeners(viewCache);
                    it.remove();
                } else if (viewCache.listener.ready) {
                    // Activity is checked again for each view before posting.
                    if (this.lifecycle.isActive()) {
                        PositionTracker positionTracker = this.dispatcher;
                        DispatchLambda capture = new DispatchLambda((byte) 5);
                        capture.first = this;
                        capture.second = view;
                        capture.third = null;
                        VarHandle.storeStoreFence();
                        positionTracker.post(capture);
                    }
                } else {
                    viewCache.listener.pending = true;
                }
            }
        }
    }

    @Override // unnamed.BackgroundLayer
    public final void onViewAttached(View view) {
        if (this.lifecycle.isActive() && view.isAttachedToWindow()) {
            this.renderer.stopped = true;
            View rootView = view.getRootView();
            rootView.getClass();
            if (this.lifecycle.isActive()) {
                PositionTracker positionTracker = this.dispatcher;
                DispatchLambda capture = new DispatchLambda((byte) 5);
                capture.first = this;
                capture.second = rootView;
                capture.third = view;
                VarHandle.storeStoreFence();
                positionTracker.post(capture);
            }
        }
    }

    /**
     * The layer's strength for the type times the fade-in; 0 until a backdrop is loaded.
     */
    @Override // unnamed.BackgroundLayer
    public final float getCoverage(ShapeType shapeType) {
        if (this.shader == null || this.renderResult == null || this.attachedView == null) {
            return 0.0f;
        }
        // Example: strength 0.5 during a fade at alpha 0.4 gives 0.2; a null type counts as
        // strength 1.
        return (shapeType != null ? this.modeStrengths[shapeType.ordinal()] : 1.0f) * this.fadeAlpha;
    }

    /**
     * Paints, into rect of view's canvas, the part of the blurred backdrop lying behind view. The
     * backdrop sample is stretched over the attached view. alpha is 0..1.
     */
    @Override // unnamed.BackgroundLayer
    public final void drawGradient(Canvas canvas, View view, RectF rectF, LinearGradient linearGradient, float f) {
        View root = this.attachedView;
        BlurredBackdrop result = this.renderResult;
        if (root == null || result == null || this.shader == null) {
            return;
        }
        // Registering the view is what makes later backdrop and strength changes invalidate it.
        if (!this.samplesByView.containsKey(view)) {
            SampleBuffers samples = new SampleBuffers();
            samples.xs = new float[9];
            samples.ys = new float[9];
            this.samplesByView.put(view, samples);
        }
        Bitmap blurred = result.blurredBitmap;
        int[] location = new int[2];
        int[] rootLocation = new int[2];
        view.getLocationInWindow(location);
        root.getLocationInWindow(rootLocation);
        Matrix matrix = this.shaderMatrix;
        // The blurred bitmap is smaller than the root, so it is scaled up to cover it, e.g. 1080 /
        // 270 = 4 across.
        matrix.setScale(root.getWidth() / (float) blurred.getWidth(), root.getHeight() / (float) blurred.getHeight());
        // Shifting by root minus view position lines the backdrop up with the view's own canvas
        // origin, so a view 300 px below the root's top samples 300 px lower.
        matrix.postTranslate(rootLocation[0] - location[0], rootLocation[1] - location[1]);
        this.shader.setLocalMatrix(matrix);
        // Alpha is clamped to 0..1 before scaling, so 1.3 gives 255 and 0.5 gives 128.
        this.bitmapPaint.setAlpha(Math.round(255 * Math.min(Math.max(f, 0.0f), 1.0f)));
        canvas.drawRect(rectF, this.bitmapPaint);
    }

    @Override // unnamed.BackgroundLayer
    public final boolean isAvailable() {
        return (this.lifecycle.closed || this.glassUnavailable) ? false : true;
    }
}
