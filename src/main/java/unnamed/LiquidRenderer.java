/*
 * Builds a backdrop bitmap for the host view, wraps it in a clamped BitmapShader, and refracts it
 * into each panel through one cached RuntimeShader. captureBackdrop builds the drawn backdrop on
 * the single background thread and posts installBackdrop back to the main handler. installBackdrop
 * swaps the shown source, redraws host and panels, and may report health. In REALTIME_CAPTURE the
 * draw and focus listeners schedule frameTask, which copies the window with PixelCopy, paints the
 * drawn backdrop into the panels' own shapes and installs that copy. Each panel's drawGradient
 * stretches the sample over the host and sets the uniforms under a lock on the shader, which is
 * static and shared by key across renderers.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.RuntimeShader;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The LIQUID background layer: one host view shows a backdrop (the drawn gradient, the custom
 * background image, or with the blur setting the window content captured frame by frame), and each
 * glass panel refracts the part of it behind the panel through an AGSL shader. The shader is
 * compiled off the main thread by WarmupTask; a renderer that cannot compile it or build a backdrop
 * reports through rendererFailureCallback, and the session falls back to the frost overlay.
 */
public final class LiquidRenderer implements BackgroundLayer {
    /**
     * Warm-up states, stored in warmupState and compared by identity; isAvailable rejects only
     * FAILED, and resume and onLowMemory start a WarmupTask after setting PENDING.
     */
    public static final Object STATE_IDLE = "idle";
    public static final Object STATE_PENDING = "pending";
    public static final Object STATE_READY = "ready";
    public static final Object STATE_FAILED = "failed";
    /** Compiled glass shaders by pipelineKey, each costing 1 of 8 slots. */
    public static final BackdropCache PIPELINE_CACHE = new BackdropCache(8);

    /**
     * Per pixel: a rounded-box signed distance cuts off everything outside the panel and gives
     * depth from the rim. The sample point moves against the distance gradient by a bend that
     * grows toward the rim, with red and blue read at a chromatic offset. It can be averaged with
     * four taps at scatteringRadius, then is desaturated, lit, shaded, dithered and returned
     * premultiplied by a one-pixel edge coverage. Example: refractionHeight 20 and a pixel 5 px
     * inside give depth 0.25 and rim 0.75, so bend is (1 - sqrt(0.4375)) ≈ 0.34 times
     * refractionAmount.
     */
    public static final String SHADER = ""
        + "uniform shader backdrop;\n"
        + "uniform float2 size;\n"
        + "uniform float2 origin;\n"
        + "uniform float cornerRadius;\n"
        + "uniform float refractionHeight;\n"
        + "uniform float refractionAmount;\n"
        + "uniform float depthEffect;\n"
        + "uniform float interiorDistortion;\n"
        + "uniform float chromaticShift;\n"
        + "uniform float scatteringRadius;\n"
        + "uniform float scatteringStrength;\n"
        + "uniform float chromaMultiplier;\n"
        + "uniform float2 lightDirection;\n"
        + "uniform float specularStrength;\n"
        + "uniform float fresnelStrength;\n"
        + "uniform float causticLuminanceGain;\n"
        + "uniform float innerShadowStrength;\n"
        + "uniform float scatterTapMode;\n"
        + "uniform float dither;\n"
        + "uniform float nodeInput;\n"
        + "uniform float backdropMapped;\n"
        + "uniform float3 stretchSampling;\n"
        + "float sdBox(float2 p, float2 h, float r) {\n"
        + "    float2 q = abs(p) - h + float2(r);\n"
        + "    return length(max(q, 0.0)) + min(max(q.x, q.y), 0.0) - r;\n"
        + "}\n"
        + "half4 sampleAt(float2 p) { return backdrop.eval(origin + p); }\n"
        + "half4 main(float2 coord) {\n"
        + "    float2 h = size * 0.5;\n"
        + "    float2 c = coord - h;\n"
        + "    float r = min(cornerRadius, min(h.x, h.y));\n"
        + "    float sd = sdBox(c, h, r);\n"
        + "    if (sd > 0.0) return half4(0.0);\n"
        // depth is 0 on the rim and 1 once refractionHeight inside it.
        + "    float depth = clamp(-sd / max(refractionHeight, 0.1), 0.0, 1.0);\n"
        + "    float rim = 1.0 - depth;\n"
        + "    float bend = (1.0 - sqrt(max(1.0 - rim * rim, 0.0))) * refractionAmount;\n"
        + "    float2 n = float2(sdBox(c + float2(1.0, 0.0), h, r) - sdBox(c - float2(1.0, 0.0), h, r),\n"
        + "                      sdBox(c + float2(0.0, 1.0), h, r) - sdBox(c - float2(0.0, 1.0), h, r));\n"
        + "    n = n / max(length(n), 0.0001);\n"
        + "    float2 p = coord - n * bend - c * (interiorDistortion / max(max(h.x, h.y), 1.0)) * depthEffect;\n"
        + "    float2 shift = n * chromaticShift * rim;\n"
        + "    half3 color = half3(sampleAt(p + shift).r, sampleAt(p).g, sampleAt(p - shift).b);\n"
        + "    if (scatteringRadius > 0.0) {\n"
        + "        float s = scatteringRadius;\n"
        + "        half3 blur = (sampleAt(p + float2(s, 0.0)).rgb + sampleAt(p - float2(s, 0.0)).rgb\n"
        + "                    + sampleAt(p + float2(0.0, s)).rgb + sampleAt(p - float2(0.0, s)).rgb) * 0.25;\n"
        + "        color = mix(color, blur, half(scatteringStrength));\n"
        + "    }\n"
        + "    half luma = dot(color, half3(0.2126, 0.7152, 0.0722));\n"
        + "    color = mix(half3(luma), color, half(chromaMultiplier));\n"
        + "    float spec = pow(max(dot(-n, lightDirection), 0.0), 4.0) * rim * specularStrength;\n"
        + "    float fresnel = rim * rim * fresnelStrength * 0.5;\n"
        + "    color += half3(spec + fresnel + luma * causticLuminanceGain * depth);\n"
        + "    color *= half(1.0 - innerShadowStrength * rim * 0.5);\n"
        + "    color += half((fract(sin(dot(coord, float2(12.9898, 78.233))) * 43758.5453) - 0.5) * dither);\n"
        + "    float coverage = clamp(-sd, 0.0, 1.0);\n"
        + "    return half4(clamp(color, 0.0, 1.0) * coverage, coverage);\n"
        + "}\n";

    public final HostActivity host;
    public final ColorScheme config;
    public final LiquidParameters pipelineConfig;
    public final CaptureMode mode;
    public final int pipelineVariant;
    public final float density;
    public final boolean darkTheme;
    public final Handler mainHandler;
    public final ExecutorService backgroundExecutor;
    /**
     * Holds one of the STATE_ objects, read with get() and compared by identity.
     */
    public final AtomicReference warmupState;
    /**
     * Every installed BackdropSource not yet handed off or closed; close() closes whatever is
     * still here.
     */
    public final Set activeSources;
    /**
     * Used as a set of panel views (values are always TRUE); weak keys let discarded views drop
     * out, and every loop iterates a copy of the keys.
     */
    public final WeakHashMap panels;
    /**
     * Coverage per ShapeType ordinal, returned by getCoverage and changed through setStrength.
     */
    public final float[] strengths;
    /**
     * Scratch arrays for getLocationInWindow, reused by each draw and capture.
     */
    public final int[] rootOffset;
    public final int[] location;
    public final Matrix backdropMatrix;
    public final Paint glassPaint;
    public final RefreshRateController frameScheduler;
    /** Paints the drawn backdrop over the panels' shapes in each window capture (GlassRenderer.drawGlass). */
    public final GlassRenderer panelMask;
    public final CaptureGeometry panelGeometry;
    public final ViewTreeObserver.OnDrawListener drawListener;
    public final ViewTreeObserver.OnWindowFocusChangeListener focusListener;
    public final Runnable frameTask;
    public Function0 rendererHealthyCallback;
    public Function0 rendererFailureCallback;
    public SessionLayoutListener layoutListener;
    public ScrollWatcher scrollListener;
    public View hostView;
    /**
     * The shown source: the drawn backdrop in STATIC, the latest window copy in REALTIME_CAPTURE.
     */
    public BackdropSource backdrop;
    /** The drawn backdrop (gradient or custom image) the host view shows; window captures feed only the panels. */
    public BackdropSource drawnBackdrop;
    /**
     * Rebuilt on each install to wrap backdrop.sourceBitmap; drawGradient only changes its local
     * matrix.
     */
    public BitmapShader backdropShader;
    public boolean closed;
    public boolean paused;
    public boolean started;
    /**
     * Keeps rendererHealthyCallback to a single call.
     */
    public boolean healthReported;
    public boolean backdropPending;
    /**
     * Collapses repeated scheduleDelayedFrame calls into one posted frameTask until it runs or
     * pause clears it.
     */
    public boolean framePending;

    /**
     * Throws below Android 13, which has no RuntimeShader; the session then uses the frost overlay.
     * The blur setting picks REALTIME_CAPTURE.
     */
    public LiquidRenderer(HostActivity host, ColorScheme config, LiquidParameters pipelineConfig) {
        if (Build.VERSION.SDK_INT < 33) {
            throw new UnsupportedOperationException("Liquid glass needs RuntimeShader (Android 13)");
        }
        this.host = host;
        this.config = config;
        this.pipelineConfig = pipelineConfig;
        // Only an explicit TRUE preference selects capture; a false or missing value gives STATIC.
        this.mode = Boolean.TRUE.equals(host.getPrefs().getValue(ModuleSettings.blurSetting)) ? CaptureMode.REALTIME_CAPTURE : CaptureMode.STATIC;
        // The variant goes into pipelineKey, so the two modes get separate cache keys.
        this.pipelineVariant = this.mode.ordinal();
        this.density = host.getResources().getDisplayMetrics().density;
        // Background luminance below 0.5 counts as dark; this flag feeds custom image loading and
        // panel drawables.
        this.darkTheme = ColorUtils.luminance(config.background) < 0.5;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // One thread, so backdrop builds and warm-ups run one at a time in submission order.
        this.backgroundExecutor = Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, "Lumen-LiquidRenderer"));
        this.warmupState = new AtomicReference(STATE_IDLE);
        this.activeSources = new HashSet();
        this.panels = new WeakHashMap();
        this.strengths = new float[ShapeType.values().length];
        Arrays.fill(this.strengths, 1.0f);
        this.rootOffset = new int[2];
        this.location = new int[2];
        this.backdropMatrix = new Matrix();
        this.glassPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The scheduler starts IDLE; the first install in REALTIME_CAPTURE calls enterActive, and
        // close calls restoreWindowMode.
        RefreshRateController scheduler = new RefreshRateController();
        scheduler.activity = host;
        scheduler.stateHolder = new ValueWriter();
        scheduler.stateHolder.writer = RefreshState.IDLE;
        scheduler.stats = new TimingSample();
        this.frameScheduler = scheduler;
        this.panelMask = new GlassRenderer();
        this.panelMask.glassPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.panelMask.backdropCanvas = new Canvas();
        this.panelMask.clipRect = new android.graphics.Rect();
        this.panelMask.backdropRect = new android.graphics.Rect();
        this.panelGeometry = new CaptureGeometry();
        // In REALTIME_CAPTURE every draw of the host asks for a new capture a frame later.
        this.drawListener = () -> {
            if (!this.closed && !this.paused) {
                // scheduleDelayedFrame drops the request while one is pending, so a burst of draws
                // yields one capture per delay.
                scheduleDelayedFrame(16L);
            }
        };
        this.focusListener = hasFocus -> {
            if (hasFocus && !this.closed) {
                // Regaining focus asks for a frame with no delay.
                scheduleDelayedFrame(0L);
            }
        };
        this.frameTask = () -> {
            // Cleared first, so a draw during the capture can schedule the next frame; STATIC mode
            // only redraws the panels.
            this.framePending = false;
            View view = this.hostView;
            if (this.closed || this.paused || view == null) {
                return;
            }
            if (this.mode == CaptureMode.REALTIME_CAPTURE) {
                captureWindow(view);
            } else {
                invalidatePanels();
            }
        };
    }

    public final Object pipelineKey(LiquidParameters pipelineConfig, int pipelineVariant) {
        // Combines the parameters' hash with the variant; for example hash 10 and variant 1 give
        // 311. Because PIPELINE_CACHE is static, renderers with equal parameters and mode share
        // one compiled shader.
        return pipelineConfig.hashCode() * 31 + pipelineVariant;
    }

    /** The compiled glass shader, or null until warm-up has finished. */
    public final RuntimeShader shader() {
        // Also null after onLowMemory evicts the cache, until the shader is compiled again.
        return (RuntimeShader) PIPELINE_CACHE.get(pipelineKey(this.pipelineConfig, this.pipelineVariant));
    }

    /**
     * Builds the backdrop for target at its current size off the main thread. A view not laid out
     * yet is marked pending; its layout listener asks again.
     */
    public final void captureBackdrop(View target) {
        if (this.closed) {
            return;
        }
        // Size is read on the main thread before the hand-off; the worker only uses these copies.
        int width = target.getWidth();
        int height = target.getHeight();
        // A zero width or height only marks the view pending and queues nothing.
        if (width <= 0 || height <= 0) {
            this.backdropPending = true;
            return;
        }
        this.backdropPending = false;
        this.backgroundExecutor.execute(() -> {
            BackdropSource source;
            try {
                // A custom image is used only when the stored mode is CUSTOM and the image loads;
                // otherwise, including a null image, the gradient is built.
                LiquidBackgroundConfig custom = BackgroundImageUtils.loadBackgroundState(this.host).config;
                source = null;
                if (custom != null && custom.mode == LiquidMode.CUSTOM) {
                    // The image is decoded at a bounded sample size, while the backdrop is created
                    // for the full view size.
                    LiquidBackdropSize sampleSize = ReflectionUtils.boundedSampleSize(width, height);
                    Bitmap image = BackgroundImageUtils.loadCroppedBackground(this.host, custom, sampleSize.width, sampleSize.height, this.config.foreground, this.darkTheme);
                    if (image != null) {
                        source = GlassUtils.createCustomBackdrop(image, custom.assetId, width, height, 1.0f, false);
                    }
                }
                if (source == null) {
                    source = GlassUtils.createGradientBackdrop(this.config, width, height);
                }
            } catch (Throwable e) {
                this.mainHandler.post(this::reportFailure);
                return;
            }
            BackdropSource built = source;
            this.mainHandler.post(() -> {
                // The previous drawn backdrop is closed only if it is no longer the shown one and
                // remove() still found it in activeSources, so this path closes a source at most
                // once.
                BackdropSource drawn = this.drawnBackdrop;
                this.drawnBackdrop = built;
                installBackdrop(target, built);
                if (drawn != null && drawn != this.backdrop && this.activeSources.remove(drawn)) {
                    drawn.close();
                }
            });
        });
    }

    /**
     * Makes source the shown backdrop; a result for a view this renderer no longer serves is
     * closed instead.
     */
    public final void installBackdrop(View target, BackdropSource source) {
        // A closed renderer, a different host view or a null source ends here; a non-null source
        // is closed because nothing else holds it.
        if (this.closed || this.hostView != target || source == null) {
            if (source != null) {
                source.close();
            }
            return;
        }
        BackdropSource old = this.backdrop;
        this.backdrop = source;
        this.activeSources.add(source);
        this.backdropShader = new BitmapShader(source.sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The replaced source goes to DispatchTask3 kind 4, run at once. The drawn backdrop is
        // kept because captureWindow still paints it into panel shapes.
        if (old != null && old != this.drawnBackdrop) {
            DispatchTask3 release = new DispatchTask3((byte) 4);
            release.target = this;
            release.argument = old;
            release.run();
        }
        // Only the first install in REALTIME_CAPTURE switches the scheduler to active; started
        // stays true afterwards.
        if (!this.started && this.mode == CaptureMode.REALTIME_CAPTURE) {
            this.frameScheduler.enterActive(target);
        }
        this.started = true;
        target.invalidate();
        invalidatePanels();
        // Fires the healthy callback here if warm-up is already READY.
        reportHealthIfReady();
    }

    /** Copies the window behind the host into a new backdrop (REALTIME_CAPTURE). */
    public final void captureWindow(View target) {
        Window window = this.host.getWindow();
        int width = target.getWidth();
        int height = target.getHeight();
        if (window == null || width <= 0 || height <= 0) {
            return;
        }
        // The copy is taken at the bounded sample size, and the panel path uses the same scale;
        // e.g. width 1080 sampled to 540 gives scale 0.5.
        LiquidBackdropSize sampleSize = ReflectionUtils.boundedSampleSize(width, height);
        Bitmap bitmap = Bitmap.createBitmap(sampleSize.width, sampleSize.height, Bitmap.Config.ARGB_8888);
        target.getLocationInWindow(this.location);
        android.graphics.Rect area = new android.graphics.Rect(this.location[0], this.location[1], this.location[0] + width, this.location[1] + height);
        Path exclusions = panelPath(target, sampleSize.width / (float) width, sampleSize.height / (float) height);
        // The callback runs on mainHandler; on failure the bitmap is recycled and the previous
        // backdrop stays shown.
        PixelCopy.request(window, area, bitmap, result -> {
            if (result == PixelCopy.SUCCESS) {
                // The copy holds the panels themselves: their shapes get what lies behind them, the drawn backdrop.
                BackdropSource captured = new BackdropSource(bitmap, false, width, height);
                BackdropSource drawn = this.drawnBackdrop;
                // With no drawn backdrop yet, or a closed one, the copy is installed as taken; the
                // last argument tells drawGlass whether any panel shape exists.
                if (drawn != null && !drawn.isClosed) {
                    this.panelMask.drawGlass(captured, drawn, exclusions, !exclusions.isEmpty());
                }
                // installBackdrop closes this copy instead if the host view changed or the
                // renderer closed meanwhile.
                installBackdrop(target, captured);
            } else {
                bitmap.recycle();
            }
        }, this.mainHandler);
    }

    /** The shown panels in target's window, as round rects in a capture of target scaled by (scaleX, scaleY). */
    public final Path panelPath(View target, float scaleX, float scaleY) {
        Path path = new Path();
        float[] offset = new float[3];
        for (Object key : new ArrayList(this.panels.keySet())) {
            View view = (View) key;
            // Hidden panels, fully transparent ones and panels in another window are left out.
            if (view.isShown() && view.getAlpha() > 0.0f && view.getRootView() == target.getRootView()) {
                this.panelGeometry.computeRelative(view, target, offset);
                // Panels without a GlassDrawable background get square corners.
                float radius = view.getBackground() instanceof GlassDrawable ? ((GlassDrawable) view.getBackground()).radius : 0.0f;
                // Example: a panel at (100, 200), 300×100, with scale 0.5 becomes the rect (50,
                // 100, 200, 150).
                path.addRoundRect(offset[0] * scaleX, offset[1] * scaleY, (offset[0] + view.getWidth()) * scaleX,
                        (offset[1] + view.getHeight()) * scaleY, radius * scaleX, radius * scaleY, Path.Direction.CW);
            }
        }
        return path;
    }

    public final void scheduleDelayedFrame(long delayMillis) {
        if (this.framePending || this.closed) {
            return;
        }
        this.framePending = true;
        this.mainHandler.postDelayed(this.frameTask, delayMillis);
    }

    public final void reportHealthIfReady() {
        // Needs all three: not yet reported, a backdrop installed, and warm-up READY.
        if (!this.healthReported && this.started && this.warmupState.get() == STATE_READY) {
            this.healthReported = true;
            Function0 callback = this.rendererHealthyCallback;
            if (callback != null) {
                callback.invoke();
            }
        }
    }

    public final void reportFailure() {
        if (this.closed) {
            return;
        }
        // Unlike health there is no once-only guard: each call while open invokes the callback.
        Function0 callback = this.rendererFailureCallback;
        if (callback != null) {
            callback.invoke();
        }
    }

    public final void invalidatePanels() {
        for (Object view : new ArrayList(this.panels.keySet())) {
            ((View) view).invalidate();
        }
    }

    @Override
    public final float getCoverage(ShapeType shapeType) {
        // Coverage 0 while the backdrop, shader or host is missing, so callers draw no glass; a
        // null shapeType means full coverage.
        if (this.closed || this.backdrop == null || this.backdrop.isClosed || shader() == null || this.hostView == null) {
            return 0.0f;
        }
        return shapeType != null ? this.strengths[shapeType.ordinal()] : 1.0f;
    }

    /**
     * Refracts the backdrop behind view into rect. The backdrop sample is stretched over the host
     * view, and origin places the panel on it.
     */
    @Override
    public final void drawGradient(Canvas canvas, View view, RectF rectF, LinearGradient linearGradient, float f) {
        RuntimeShader shader = shader();
        View host = this.hostView;
        BackdropSource backdrop = this.backdrop;
        // A software canvas (a view drawn into a bitmap) cannot run a RuntimeShader: the panel keeps its tint.
        if (shader == null || host == null || backdrop == null || backdrop.isClosed || !canvas.isHardwareAccelerated()) {
            return;
        }
        // Recording the panel puts it in later invalidatePanels and panelPath calls.
        this.panels.put(view, Boolean.TRUE);
        view.getLocationInWindow(this.location);
        host.getLocationInWindow(this.rootOffset);
        Bitmap sample = backdrop.sourceBitmap;
        // Stretches the bounded sample back to host size; a 1080×2400 host over a 540×1200 sample
        // gives scale 2 on both axes.
        this.backdropMatrix.setScale(host.getWidth() / (float) sample.getWidth(), host.getHeight() / (float) sample.getHeight());
        this.backdropShader.setLocalMatrix(this.backdropMatrix);
        // The same RuntimeShader comes from the static cache for every panel and renderer with
        // this key, so uniforms are set and the rect drawn under one lock.
        synchronized (shader) {
            shader.setInputShader("backdrop", this.backdropShader);
            shader.setFloatUniform("size", rectF.width(), rectF.height());
            // Panel position in the window minus host position plus rect offset gives the rect's
            // top-left in host coordinates; e.g. panel (40, 300), host (0, 100), rect left 8 and
            // top 0 give (48, 200).
            shader.setFloatUniform("origin", this.location[0] - this.rootOffset[0] + rectF.left, this.location[1] - this.rootOffset[1] + rectF.top);
            // The glass takes the corners of the panel it is drawn for (the shader keeps them within half the size).
            float radius = view.getBackground() instanceof GlassDrawable ? ((GlassDrawable) view.getBackground()).radius : Math.min(rectF.width(), rectF.height()) / 2.0f;
            shader.setFloatUniform("cornerRadius", radius);
            GlassUtils.applyRefractionUniforms(shader, this.pipelineConfig, this.density);
            Paint paint = this.glassPaint;
            paint.setShader(shader);
            // f is clamped to 0..1 before scaling; f 0.5 gives alpha 128.
            paint.setAlpha(Math.round(255 * Math.min(Math.max(f, 0.0f), 1.0f)));
            int count = canvas.save();
            try {
                canvas.translate(rectF.left, rectF.top);
                // Drawn from 0,0 after the translate because the shader's coord is local to the
                // rect.
                canvas.drawRect(0.0f, 0.0f, rectF.width(), rectF.height(), paint);
            } finally {
                canvas.restoreToCount(count);
            }
        }
    }

    @Override
    public final void bindGlassToView(View view, GlowFrameLayout glowFrameLayout) {
        view.getClass();
    }

    @Override
    public final Drawable createDrawable(int i, float f, ShapeType shapeType) {
        // f is multiplied by density, so a radius in dp becomes pixels; e.g. 12 at density 2.75 is
        // 33 px.
        return new GlassDrawable(this, i, f * this.density, this.density, SheetParams.build(shapeType, this.darkTheme, this.pipelineConfig), shapeType, 64);
    }

    @Override
    public final boolean isAvailable() {
        return !this.closed && this.warmupState.get() != STATE_FAILED;
    }

    @Override
    public final boolean isReady() {
        // Does not check closed; close() clears backdrop, so this turns false after close.
        return this.backdrop != null && shader() != null;
    }

    @Override
    public final void onLowMemory() {
        // Eviction drops the compiled shaders of every renderer. Warm-up restarts unless closed or
        // paused; a paused renderer stays IDLE, and resume starts it then.
        PIPELINE_CACHE.evictAll();
        this.warmupState.set(STATE_IDLE);
        if (!this.closed && !this.paused) {
            WarmupTask warmup = new WarmupTask((byte) 0);
            warmup.renderer = this;
            this.warmupState.set(STATE_PENDING);
            this.backgroundExecutor.execute(warmup);
        }
    }

    /** From TRIM_MEMORY_RUNNING_LOW up, the shaders are compiled again at once, or on resume when paused. */
    @Override
    public final void onTrimMemory(int i) {
        if (i >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            onLowMemory();
        }
    }

    @Override
    public final void pause() {
        this.paused = true;
        // The posted frame is removed and framePending reset, so the next schedule after resume is
        // not dropped.
        this.mainHandler.removeCallbacks(this.frameTask);
        this.framePending = false;
    }

    @Override
    public final void resume() {
        if (this.closed) {
            return;
        }
        this.paused = false;
        // Warm-up starts only from IDLE, leaving PENDING, READY and FAILED alone; the backdrop is
        // rebuilt on each resume.
        if (this.warmupState.get() == STATE_IDLE) {
            WarmupTask warmup = new WarmupTask((byte) 0);
            warmup.renderer = this;
            this.warmupState.set(STATE_PENDING);
            this.backgroundExecutor.execute(warmup);
        }
        View view = this.hostView;
        if (view != null) {
            captureBackdrop(view);
        }
    }

    @Override
    public final void setStrength(ShapeType shapeType, float f) {
        int index = shapeType.ordinal();
        float value = Easing.normalize(f, this.strengths[index]);
        // Only a changed value redraws the panels.
        if (value != this.strengths[index]) {
            this.strengths[index] = value;
            invalidatePanels();
        }
    }

    @Override
    public final void checkAttachments() {
        for (Object view : new ArrayList(this.panels.keySet())) {
            // Drops panels that are no longer attached, so panelPath and invalidatePanels skip
            // them.
            if (!((View) view).isAttachedToWindow()) {
                this.panels.remove(view);
            }
        }
    }

    @Override
    public final void onViewAttached(View view) {
        if (!this.closed) {
            this.panels.put(view, Boolean.TRUE);
            view.invalidate();
        }
    }

    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        this.closed = true;
        // Drops every pending frame task and any posted install or failure report.
        this.mainHandler.removeCallbacksAndMessages(null);
        View view = this.hostView;
        if (view != null) {
            if (this.layoutListener != null) {
                view.removeOnLayoutChangeListener(this.layoutListener);
            }
            ViewTreeObserver observer = view.getViewTreeObserver();
            // Listeners can only be removed from a live observer.
            if (observer.isAlive()) {
                if (this.scrollListener != null) {
                    observer.removeOnScrollChangedListener(this.scrollListener);
                }
                observer.removeOnDrawListener(this.drawListener);
                observer.removeOnWindowFocusChangeListener(this.focusListener);
            }
        }
        for (Object source : this.activeSources) {
            ((BackdropSource) source).close();
        }
        this.activeSources.clear();
        this.backdrop = null;
        this.panels.clear();
        this.frameScheduler.restoreWindowMode();
        // Interrupts running work; a build that still finishes posts an install, which closes its
        // source because closed is set.
        this.backgroundExecutor.shutdownNow();
    }
}
