package unnamed;

import kotlinx.coroutines.Job;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import io.github.libxposed.api.XposedModule;

import java.lang.reflect.Executable;
import java.lang.reflect.Method;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Shared module helpers. The system_server side: initModule hooks the starting-window decisions
 * of ActivityRecord (force splash, disable splash) through the host class loader.
 */
public final class ModuleUtils {
    /** system_server's class loader, kept for hot reload. */
    public static volatile ClassLoader hostClassLoader;

    public static void initModule(XposedModule module, ClassLoader classLoader) {
        hostClassLoader = classLoader;
        Executable validate = findMethod(classLoader, "com.android.server.wm.ActivityRecord", "validateStartingWindowTheme");
        HookRegistry validateHook = new HookRegistry(validate);
        ModuleHooks forceShow = new ModuleHooks((byte) 1);
        // With Reduce splash screen on, a listed app is forced only when it is launched from a
        // system surface (home, SystemUI), not from within an app.
        Method fromSystemSurface = findMethod(classLoader, "com.android.server.wm.ActivityRecord", "launchedFromSystemSurface");
        ModuleService reduceCheck = fromSystemSurface != null ? new ModuleService(fromSystemSurface) : null;
        forceShow.state = reduceCheck;
        HookRegistry.after(validateHook, forceShow);
        validateHook.install(module);

        Executable show = findMethod(classLoader, "com.android.server.wm.ActivityRecord", "showStartingWindow");
        HookRegistry showHook = new HookRegistry(show);
        SwitchedCallback decide = new SwitchedCallback((byte) 2);
        decide.captured = reduceCheck;
        decide.extra = validateHook;
        showHook.hookBefore(() -> Boolean.TRUE, decide);
        showHook.install(module);
        String line = "[Android] init: validateStartingWindowTheme " + (validate != null ? "resolved" : "UNRESOLVED")
                + ", showStartingWindow " + (show != null ? "resolved" : "UNRESOLVED");
        SettingsHub.logMessage(Log.INFO, "JaltaTix", line, null);
    }

    /** The first declared method of className called name, or null. */
    public static Method findMethod(ClassLoader classLoader, String className, String name) {
        try {
            for (Method method : Class.forName(className, false, classLoader).getDeclaredMethods()) {
                if (method.getName().equals(name)) {
                    return method;
                }
            }
        } catch (Throwable t) {
            SettingsHub.logError(t, "JaltaTix");
        }
        return null;
    }

    /** State flow slot states: a collector is running (stateNone) or has an update waiting (PENDING). */
    public static final MarkerSymbol stateNone = new MarkerSymbol("NONE");
    public static final MarkerSymbol PENDING = new MarkerSymbol("PENDING");
    /** No continuations to resume. */
    public static final Continuation[] emptyArray = new Continuation[0];

    /** A state flow holding value; null is stored as the null sentinel. */
    public static StateFlowImpl wrapNullable(Object value) {
        return new StateFlowImpl(value == null ? GlassUtils.nullSentinel : value);
    }

    public static CoroutineContext resolveContext(CoroutineContext job, CoroutineContext dispatcher) {
        return job.plus(dispatcher);
    }

    /**
     * Launches block in scope (kotlinx launch) on the coroutine copy; mask holds Kotlin's
     * default-argument bits, 1 for context and 2 for start.
     */
    // Launches block in scope (the name LongClickListener calls createStateFlow by).
    public static Job deferToScopeReady(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        return createStateFlow(scope, context, block, mask);
    }

    // Launches block in scope (the name XposedServiceTask calls createStateFlow by).
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        return createStateFlow(scope, context, block, mask);
    }

    public static Job createStateFlow(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        CoroutineStart start = (mask & 2) != 0 ? CoroutineStart.DEFAULT : CoroutineStart.LAZY;
        CoroutineContext newContext = QueueNodeBase.defaultDispatcher(scope, (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context);
        SuspendTask coroutine;
        if (start == CoroutineStart.LAZY) {
            AsyncTaskRunner lazy = new AsyncTaskRunner(newContext, false);
            lazy.continuation = IntrinsicsKt.createCoroutineUnintercepted(block, lazy, lazy);
            coroutine = lazy;
        } else {
            coroutine = new SuspendTask(newContext, true);
        }
        coroutine.startCoroutine(start, coroutine, block);
        return coroutine;
    }

    // ---- Slider helpers (values run from 0 to `to`, optionally in steps of `step`) ----

    /** The picture at the top of a settings page: the image over its caption. */
    public static android.view.View createIconRow(SettingsBuilder builder, int iconRes, String caption) {
        HostActivity host = builder.host;
        android.widget.LinearLayout row = builder.createColumn();
        row.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
        row.setPadding(0, host.dp(16), 0, host.dp(16));
        android.widget.ImageView image = new android.widget.ImageView(host);
        image.setImageResource(iconRes);
        row.addView(image, new android.widget.LinearLayout.LayoutParams(host.dp(96), host.dp(96)));
        android.widget.TextView label = SettingsBuilder.createLabel(builder, caption, 13.0f, 8);
        label.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
        row.addView(label);
        return row;
    }

    /** A settings text field on a rounded card-coloured field with an outline; its padding is kept. */
    public static void styleEditText(SettingsBuilder builder, android.widget.EditText editText) {
        HostActivity host = builder.host;
        ColorScheme palette = builder.getPalette();
        android.graphics.drawable.GradientDrawable field = new android.graphics.drawable.GradientDrawable();
        field.setCornerRadius(host.dp(16));
        field.setColor(palette.cardColor);
        field.setStroke(host.dp(1), palette.outline);
        int left = editText.getPaddingLeft();
        int top = editText.getPaddingTop();
        int right = editText.getPaddingRight();
        int bottom = editText.getPaddingBottom();
        editText.setBackground(field);
        editText.setPadding(left, top, right, bottom);
    }

    /**
     * A settings slider from 0 to max in whole steps, at value, described by label.
     */
    public static Slider createSwitch(SettingsBuilder builder, float max, int value, String label) {
        Slider slider = new Slider(builder.host, null);
        slider.setRange(max, 1f);
        slider.applyValue(value, false);
        slider.setContentDescription(label);
        return slider;
    }

    /** Clamps value into 0..to and, with a positive step, rounds it to the nearest step. */
    public static float snapToStep(float value, float to, float step) {
        float clamped = NumberUtils.coerceIn(value, 0f, to);
        if (!(step > 0f)) {
            return clamped;
        }
        return Math.min((float) Math.rint(clamped / step) * step, to);
    }

    /** Position of value between from and to as 0..1; an empty range gives 0. */
    public static float normalizeRange(float value, float from, float to) {
        if (!(to > from) || !(Math.abs(value) <= Float.MAX_VALUE)) {
            return 0f;
        }
        return NumberUtils.coerceIn((value - from) / (to - from), 0f, 1f);
    }

    /** Number of step positions from 0 to `to`, both ends included; 0 without a step. */
    public static int countSteps(float to, float step) {
        if (!(step > 0f) || !(to > 0f)) {
            return 0;
        }
        return (int) Math.floor(to / step + 1.0E-4f) + 1;
    }

    /** Whether count step marks fit on span pixels at least minSpacing apart. */
    public static boolean isValidStepCount(int count, float span, float minSpacing) {
        return count >= 2 && span / (count - 1) >= minSpacing;
    }

    /** Value of step position index, never past `to`. */
    public static float stepValue(int index, float to, float step) {
        return Math.min(index * step, to);
    }

    /** Index of the step nearest to value; 0 without a step. */
    public static int nearestStepIndex(float value, float to, float step) {
        int count = countSteps(to, step);
        if (count == 0) {
            return 0;
        }
        return NumberUtils.coerceIn(Math.round(value / step), 0, count - 1);
    }

    /** Value at fraction (0..1) of the range 0..to. */
    public static float blendAlpha(float fraction, float to) {
        return fraction * to;
    }

    /** Point at fraction t between start and end, measured from end when rtl. */
    public static float lerpClamped(float t, float start, float end, boolean rtl) {
        float fraction = NumberUtils.coerceIn(t, 0f, 1f);
        return rtl ? end - (end - start) * fraction : start + (end - start) * fraction;
    }

    /** The channel of color at shift (24, 16, 8 or 0), moved toward 255 by factor. */
    public static int blendChannel(float factor, int color, int shift) {
        int channel = (color >>> shift) & 0xFF;
        return NumberUtils.coerceIn(Math.round(channel + (255 - channel) * factor), 0, 255);
    }

    /**
     * The drawable drawn into a new ARGB_8888 bitmap of the given size; a BitmapDrawable whose
     * bitmap already has that size gives its own bitmap (androidx Drawable.toBitmap).
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && bitmap.getWidth() == width && bitmap.getHeight() == height) {
                return bitmap;
            }
        }
        Rect oldBounds = drawable.copyBounds();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(oldBounds);
        return bitmap;
    }

    /**
     * Descriptor of an inline class serialName whose underlying value the given serializer writes
     * (kotlinx InlinePrimitiveDescriptor).
     */
    public static TaggedDescriptor newTaggedDescriptor(Serializer serializer, String serialName) {
        SingleSerializerHandler handler = new SingleSerializerHandler();
        handler.source = serializer;
        return new TaggedDescriptor(serialName, handler);
    }

    /** Whether rect lies inside container, allowing tolerance pixels on each side. */
    public static boolean rectContains(MotionRect rect, MotionRect container, float tolerance) {
        return rect.isValid() && rect.left >= container.left - tolerance && rect.top >= container.top - tolerance
                && rect.right <= container.right + tolerance && rect.bottom <= container.bottom + tolerance;
    }

    /** The declared radius, limited to half the shorter side of a width by height shape. */
    public static float cornerRadiusFor(float radius, float width, float height, CornerRadiusMode mode) {
        float limit = Math.max(0f, Math.min(width, height) / 2f);
        return NumberUtils.coerceIn(radius, 0f, limit);
    }

    /** Size a background image is normalized to: aspect kept, longest side at most 2048 (LiquidBackgroundConfig's limit). */
    public static ImageSize scaledImageSize(int width, int height) {
        float scale = Math.min(1f, 2048f / Math.max(1, Math.max(width, height)));
        ImageSize size = new ImageSize();
        size.width = Math.max(1, Math.round(width * scale));
        size.height = Math.max(1, Math.round(height * scale));
        return size;
    }

    /**
     * The input shortened for an error message (kotlinx minify): under 200 chars it stays whole;
     * else 30 chars either side of the offset, or the last 60 when the offset is -1.
     */
    public static CharSequence abbreviateAround(String input, int offset) {
        if (input.length() < 200) {
            return input;
        }
        if (offset == -1) {
            int start = input.length() - 60;
            return start <= 0 ? input : "....." + input.substring(start);
        }
        int start = offset - 30;
        int end = offset + 30;
        return (start <= 0 ? "" : ".....") + input.substring(Math.max(start, 0), Math.min(end, input.length()))
                + (end >= input.length() ? "" : ".....");
    }

    /** A JSON decoding error: the offset when known, then the path, the hint and the input when given. */
    public static String buildJsonErrorMessage(int offset, String message, String path, String hint, String input) {
        StringBuilder text = new StringBuilder(offset >= 0 ? "Unexpected JSON token at offset " + offset + ": " + message : message);
        if (path != null) {
            text.append(" at path: ").append(path);
        }
        if (hint != null) {
            text.append("\n").append(hint);
        }
        if (input != null) {
            text.append("\nJSON input: ").append(input);
        }
        return text.toString();
    }
}
