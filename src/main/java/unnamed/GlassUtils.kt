/*
 * Collects shared helpers for parsing a version string and building Instant parse errors,
 * screen-edge and rounded-rectangle geometry, downsampled and blurred backdrop bitmaps, shader
 * uniforms, easing and clamping math, coroutine resumption and exception routing, a lock-free
 * segment chain walk and the mapping from settings items to activity classes. Every helper is a
 * @JvmStatic member of the companion object, so callers need no instance; the abstract onResult
 * and onFailure pair is the only instance API. The three backdrop builders follow one path: size a
 * small sample, render or copy its pixels, blur a copy of the pixels with GaussianBlur into a
 * second bitmap, then wrap the bitmaps in a result holder. The MarkerSymbol fields are shared
 * markers compared by identity, as findSegment does with closedSentinel.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import android.graphics.Bitmap
import kotlin.coroutines.CoroutineContext
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RuntimeShader
import android.graphics.Shader
import android.net.Uri
import android.os.Looper

import com.JaltaTix.xposedmodule.ui.MainActivity
import com.JaltaTix.xposedmodule.ui.nativeview.AboutActivity
import com.JaltaTix.xposedmodule.ui.nativeview.BackgroundActivity
import com.JaltaTix.xposedmodule.ui.nativeview.BackgroundExceptActivity
import com.JaltaTix.xposedmodule.ui.nativeview.BasicActivity
import com.JaltaTix.xposedmodule.ui.nativeview.BgIndividualActivity
import com.JaltaTix.xposedmodule.ui.nativeview.BottomActivity
import com.JaltaTix.xposedmodule.ui.nativeview.ColorPickerActivity
import com.JaltaTix.xposedmodule.ui.nativeview.CustomScopeActivity
import com.JaltaTix.xposedmodule.ui.nativeview.DeveloperActivity
import com.JaltaTix.xposedmodule.ui.nativeview.DisplayActivity
import com.JaltaTix.xposedmodule.ui.nativeview.ForceSplashActivity
import com.JaltaTix.xposedmodule.ui.nativeview.HideIconActivity
import com.JaltaTix.xposedmodule.ui.nativeview.IconActivity
import com.JaltaTix.xposedmodule.ui.nativeview.IgnoreAppIconActivity
import com.JaltaTix.xposedmodule.ui.nativeview.MinDurationActivity
import com.JaltaTix.xposedmodule.ui.nativeview.RemoveBrandingActivity
import com.JaltaTix.xposedmodule.ui.nativeview.ScopeActivity

import java.io.Closeable
import java.io.File
import java.util.AbstractCollection
import java.util.Arrays
import java.util.ConcurrentModificationException

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.markers.KMappedMarker
import kotlin.jvm.internal.markers.KMutableCollection
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Subclasses receive a finished SentinelState through onResult or a Throwable through onFailure;
 * nothing in this class calls either one.
 */
abstract class GlassUtils {

    abstract fun onResult(value: SentinelState)
    abstract fun onFailure(throwable: Throwable)

    companion object {
        // Index i holds 10 to the power i, for i from 0 to 9; 10^9 is the largest power of ten
        // that fits in an Int.
        @JvmField
        val powersOfTen = intArrayOf(1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000)
        // Lists the positions 1 to 14 with every multiple of three (0, 3, 6, 9, 12) left out.
        @JvmField
        val nonSeparatorIndexes = intArrayOf(1, 2, 4, 5, 7, 8, 10, 11, 13, 14)
        // The two positions that nonSeparatorIndexes leaves out between 1 and 8.
        @JvmField
        val separatorIndexes = intArrayOf(3, 6)
        // Same as the first six entries of nonSeparatorIndexes.
        @JvmField
        val digitIndexes = intArrayOf(1, 2, 4, 5, 7, 8)

        @JvmField
        val defaultKey = JobKey(29.toByte())

        // Volatile, so a new tag written by one thread is seen by reads on any other thread.
        @Volatile
        @JvmField
        var logTag: String = "Main"
        // These markers are compared by reference, never by content; findSegment returns
        // closedSentinel itself when a chain link holds it.
        @JvmField
        val nullSentinel = MarkerSymbol("NULL")
        @JvmField
        val uninitializedSentinel = MarkerSymbol("UNINITIALIZED")
        @JvmField
        val closedSentinel = MarkerSymbol("CLOSED")

        // Returns null instead of throwing: on a failed match, or when a group does not fit a
        // Long. If groups 1 to 4 hold "1", "2", "3" and "", the result is Version(1, 2, 3, null).
        @JvmStatic
        fun parseTimeSpec(input: String): Version? {
            // Whitespace is trimmed before the quotes, so whitespace inside the quotes stays: a
            // quoted string whose text starts with a space keeps that space, and the match must
            // accept it.
            val trimmed = input.trim().trim('"')
            val match = Version.PATTERN.matchEntire(trimmed) ?: return null
            val build = match.groupValues[4]
            val major = match.groupValues[1].toLongOrNull() ?: return null
            val minor = match.groupValues[2].toLongOrNull() ?: return null
            val patch = match.groupValues[3].toLongOrNull() ?: return null
            var buildNumber: Long? = null
            // An empty fourth group means no build number; a non-empty one that does not parse as
            // a Long rejects the whole input.
            if (build.length != 0) {
                buildNumber = build.toLongOrNull() ?: return null
            }
            return Version(major, minor, patch, buildNumber)
        }

        // Reads s[pos] without a bounds check, so pos must lie inside s. Returns null when the
        // predicate accepts the char, otherwise an error naming what was expected, the char found
        // and its position.
        @JvmStatic
        fun expectChar(s: String, expected: String, pos: Int, predicate: (Char) -> Boolean): InstantParseError? {
            val ch = s[pos]
            if (!predicate(ch)) {
                return errorAtPosition(s, "Expected $expected, but got \'$ch\' at position $pos")
            }
            return null
        }

        // The message carries at most 64 chars of the input (plus "..." when longer, via
        // truncateString), while the error object keeps the full input.
        @JvmStatic
        fun errorAtPosition(input: String, error: String): InstantParseError {
            val message = StringBuilder(error)
                .append(" when parsing an Instant from \"")
                .append(truncateString(input, 64))
                .append('"' )
                .toString()
            return InstantParseError(message, input)
        }

        @JvmStatic
        fun parseTwoDigits(s: String, pos: Int): Int {
            // Subtracts the code of '0' (48) from each char, so "12" at pos gives 1 * 10 + 2 = 12.
            // The chars are not checked to be digits, and a letter yields a meaningless number, so
            // callers must validate both positions first.
            return (s[pos].code -48) *10 +(s[pos +1].code -48)
        }

        // Turns a token class code into readable text for parse error messages; any code not
        // listed, such as 0 or 3, reads as "valid token".
        @JvmStatic
        fun lookupByte(token: Byte): String {
            return when (token.toInt()) {
                1 -> "quotation mark '\"'"
                2 -> "string escape sequence '\\'"
                4 -> "comma ','"
                5 -> "colon ':'"
                6 -> "start of the object '{'"
                7 -> "end of the object '}'"
                8 -> "start of the array '['"
                9 -> "end of the array ']'"
                10 -> "end of the input"
                127 -> "invalid token"
                else -> "valid token"
            }
        }

        // Only the sides the source point has crossed count: left of 0 uses left, past width uses
        // the scroll left before maxScrollX, and the same on the vertical axis with top, height
        // and maxScrollY. With the point inside on both axes no side applies and the result stays
        // positive infinity. Example: sourceX -5, left 12 and sourceY inside the height give 12.
        @JvmStatic
        fun maxEdgeDistance(
            left: Int,
            top: Int,
            currentScrollX: Int,
            currentScrollY: Int,
            maxScrollX: Int,
            maxScrollY: Int,
            sourceX: Float,
            sourceY: Float,
            width: Float,
            height: Float
        ): Float {
            var distance = Float.POSITIVE_INFINITY
            if (sourceX < 0f) {
                distance = min(distance, left.toFloat())
            }
            if (sourceX > width) {
                distance = min(distance, (maxScrollX - currentScrollX).toFloat())
            }
            if (sourceY < 0f) {
                distance = min(distance, top.toFloat())
            }
            if (sourceY > height) {
                distance = min(distance, (maxScrollY - currentScrollY).toFloat())
            }
            // A negative remainder (scroll past its maximum) is reported as 0.
            return if (distance < 0f) 0f else distance
        }

        // Distance in px from the point (relative to the view at left/top, kept inside the view)
        // to the nearest screen edge; the half sample size is taken off and negatives become 0.
        @JvmStatic
        fun edgeDistance(
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            screenWidth: Int,
            screenHeight: Int,
            x: Float,
            y: Float,
            sampleWidth: Float,
            sampleHeight: Float
        ): Float {
            // coerceIn needs its lower bound not above its upper one; maxOf keeps that true when
            // right is below left, and the range then shrinks to the left edge alone.
            val pointX = (left + x).coerceIn(left.toFloat(), maxOf(left, right).toFloat())
            val pointY = (top + y).coerceIn(top.toFloat(), maxOf(top, bottom).toFloat())
            // Example: screen width 1080, pointX 100 and sampleWidth 40 give min(100, 980) - 20 =
            // 80.
            val horizontal = min(pointX, screenWidth - pointX) - sampleWidth / 2f
            val vertical = min(pointY, screenHeight - pointY) - sampleHeight / 2f
            return maxOf(0f, min(horizontal, vertical))
        }

        // How close the point is to a screen edge: 1 within innerRadius of it, 0 from outerRadius
        // on, linear between. Example: inner 10, outer 30 and 20 px from the edge give 0.5.
        @JvmStatic
        fun edgeProximity(
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            screenWidth: Int,
            screenHeight: Int,
            x: Float,
            y: Float,
            innerRadius: Float,
            outerRadius: Float
        ): Float {
            // Passes a zero sample size, so the raw distance from the point to the nearest screen
            // edge is used.
            val distance = edgeDistance(left, top, right, bottom, screenWidth, screenHeight, x, y, 0f, 0f)
            // With an empty or inverted band the linear ramp would divide by zero or a negative
            // width, so the result becomes a hard step at innerRadius.
            if (outerRadius <= innerRadius) {
                return if (distance <= innerRadius) 1f else 0f
            }
            return (1f - (distance - innerRadius) / (outerRadius - innerRadius)).coerceIn(0f, 1f)
        }

        // Returns the unblurred sample, its blurred copy and whether the factory supplied the
        // sample. Both output dimensions must be positive; null comes back only when
        // Errors.throwInvalidArgument returns instead of throwing.
        @JvmStatic
        @Throws(InterruptedException::class)
        fun createBlurredBitmap(
            palette: ColorScheme,
            outputWidth: Int,
            outputHeight: Int,
            blurAmount: Float,
            bitmapFactory: (Int, Int) -> Bitmap?
        ): BlurredBackdrop? {
            if (outputWidth <= 0 || outputHeight <= 0) {
                Errors.throwInvalidArgument("Failed requirement.")
                return null
            }
            // Downsample so the sample holds at most this many pixels.
            val targetPixels = 160_000L
            // Scale is at most 0.2 and at most the factor that brings the area down to
            // targetPixels. Example: 1080 x 2400 gives sqrt(160000 / 2592000) ≈ 0.248, so 0.2 wins
            // and the sample is 216 x 480 = 103,680 pixels.
            val scale = min(0.2f.toDouble(), sqrt(targetPixels.toDouble() / (outputWidth.toDouble() * outputHeight.toDouble())))
            val estimatedWidth = maxOf(1, (outputWidth.toDouble() * scale).toInt())
            val estimatedHeight = maxOf(1, (outputHeight.toDouble() * scale).toInt())
            var sampleWidth = estimatedWidth
            var sampleHeight = estimatedHeight
            // If truncation still leaves the area above the cap, the longer side is cut to
            // targetPixels divided by the shorter side, bringing the product back within the cap.
            if (sampleWidth.toLong() * sampleHeight.toLong() > targetPixels) {
                if (sampleWidth > sampleHeight) {
                    sampleWidth = maxOf(1, (targetPixels / sampleHeight).toInt())
                } else {
                    sampleHeight = maxOf(1, (targetPixels / sampleWidth).toInt())
                }
            }
            val (width, height) = Pair(sampleWidth, sampleHeight)
            // runCatching turns any exception from the factory into null. A null bitmap then leads
            // to the palette background being drawn locally, in the dark variant when the
            // background luminance is below 0.5.
            val rendered = runCatching { bitmapFactory(width, height) }.getOrNull()
            val fallback = rendered ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { bitmap ->
                val backgroundLuminance = ColorUtils.luminance(palette.background)
                CommonUtilKt.drawBackground(Canvas(bitmap), palette, width, height, backgroundLuminance < 0.5)
            }
            val pixelCount = width * height
            val source = IntArray(pixelCount)
            fallback.getPixels(source, 0, width, 0, 0, width, height)
            // Example: blurAmount 1, sample width 216 and output width 1080 give 22 * 216 / 1080 =
            // 4.4, rounded to 4; any result is clamped into 2..18.
            val radius = safeFloatToInt(blurAmount * 22f * width / max(1, outputWidth)).coerceIn(2, 18)
            // The blur works on a copy, so the first bitmap keeps its sharp pixels; the second
            // array is scratch space of the same length.
            val blurredPixels = Arrays.copyOf(source, pixelCount)
            GaussianBlur.blur(width, height, radius, blurredPixels, IntArray(pixelCount))
            val blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            blurred.setPixels(blurredPixels, 0, width, 0, 0, width, height)
            // prepareToDraw lets the platform start preparing each bitmap for drawing before its
            // first use.
            fallback.prepareToDraw()
            blurred.prepareToDraw()
            return BlurredBackdrop(fallback, blurred, rendered != null)
        }

        // Takes a sample the caller has already sized, validates it, blurs its pixels into a new
        // bitmap and wraps both with the asset id. It must run off the main thread, and after the
        // blur an interrupted thread aborts with InterruptedException, so a replaced request
        // produces no result.
        @JvmStatic
        @Throws(InterruptedException::class)
        fun createCustomBackdrop(
            customBitmap: Bitmap,
            assetId: String,
            outputWidth: Int,
            outputHeight: Int,
            blurAmount: Float,
            luminanceCompensated: Boolean
        ): BackdropSource? {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Errors.throwIllegalState("Custom optical backdrop must be prepared off the main thread")
                return null
            }
            if (customBitmap.isRecycled) {
                Errors.throwInvalidArgument("Custom backdrop bitmap is recycled")
                return null
            }
            if (assetId.isBlank()) {
                Errors.throwInvalidArgument("Custom backdrop asset id is blank")
                return null
            }
            val sampleSize = ReflectionUtils.boundedSampleSize(outputWidth, outputHeight)
            // The bitmap must already be exactly the bounded sample size for these output
            // dimensions; nothing here scales it.
            if (customBitmap.width != sampleSize.width || customBitmap.height != sampleSize.height) {
                Errors.throwInvalidArgument("Custom backdrop bitmap does not match the bounded sample size")
                return null
            }
            val pixelCount = customBitmap.height * customBitmap.width
            val pixels = IntArray(pixelCount)
            customBitmap.getPixels(
                pixels,
                0,
                customBitmap.width,
                0,
                0,
                customBitmap.width,
                customBitmap.height
            )
            val blurredWidth = customBitmap.width
            val blurredHeight = customBitmap.height
            // Caps the sample at 524,288 pixels; a larger bitmap is rejected before any blur work.
            if (blurredWidth <= 0 || blurredHeight <= 0 || blurredWidth.toLong() * blurredHeight.toLong() > 524_288L) {
                Errors.throwInvalidArgument("Failed requirement.")
                return null
            }
            if (pixelCount.toLong() != blurredWidth.toLong() * blurredHeight.toLong()) {
                Errors.throwInvalidArgument("Failed requirement.")
                return null
            }
            // abs(x) <= Float.MAX_VALUE rejects infinities, and a NaN blurAmount fails every
            // comparison, so only a finite positive amount passes.
            if (!(blurredWidth > 0 && outputWidth > 0 && abs(blurAmount) <= Float.MAX_VALUE && blurAmount > 0f)) {
                Errors.throwInvalidArgument("Failed requirement.")
                return null
            }
            // Example: blurAmount 0.5, sample width 200 and output width 1000 give 20 * 0.5 * 200
            // / 1000 = 2; the result is clamped into 1..24.
            val blurRadius = safeFloatToInt(20f * blurAmount * blurredWidth / outputWidth).coerceIn(1, 24)
            val blurredPixels = Arrays.copyOf(pixels, pixelCount)
            GaussianBlur.blur(blurredWidth, blurredHeight, blurRadius, blurredPixels, IntArray(pixelCount))
            // Checked after the blur, the slowest step, so a cancelled request stops before it
            // allocates the output bitmap.
            if (Thread.currentThread().isInterrupted) {
                throw InterruptedException("Backdrop replaced")
            }
            val blurred = Bitmap.createBitmap(customBitmap.width, customBitmap.height, Bitmap.Config.ARGB_8888)
            // Only the bitmap created here is recycled on failure before the rethrow; customBitmap
            // is left to its owner.
            try {
                blurred.setPixels(blurredPixels, 0, customBitmap.width, 0, 0, customBitmap.width, customBitmap.height)
                return BackdropSource(customBitmap, assetId, false, outputWidth, outputHeight, blurred, luminanceCompensated)
            } catch (e: Throwable) {
                blurred.recycle()
                throw e
            }
        }

        // Draws the palette background at the bounded sample size, fades its top and bottom into
        // the background colour, and wraps it without a blurred copy. On any failure the bitmap is
        // recycled and the error rethrown.
        @JvmStatic
        fun createGradientBackdrop(
            palette: ColorScheme,
            outputWidth: Int,
            outputHeight: Int
        ): BackdropSource {
            val background = palette.background
            val sampleSize = ReflectionUtils.boundedSampleSize(outputWidth, outputHeight)
            val width = sampleSize.width
            val height = sampleSize.height
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            try {
                val canvas = Canvas(bitmap)
                CommonUtilKt.drawBackground(canvas, palette, width, height, ColorUtils.luminance(background) < 0.5)
                // Anti-alias, bitmap filtering and dithering.
                val paint = Paint(7)
                // A transparent copy of the background colour. The gradient stops run background,
                // transparent, transparent, background at 0, 0.1, 0.9 and 1 of the height, so only
                // the outer tenth at each end is tinted.
                val transparent = ColorUtils.withAlpha(background, 0)
                // Fades the top and bottom edges into the background colour.
                paint.shader = LinearGradient(
                    0f, 0f, 0f, height.toFloat(),
                    intArrayOf(background, transparent, transparent, background),
                    floatArrayOf(0f, 0.1f, 0.9f, 1f),
                    Shader.TileMode.CLAMP
                )
                canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
                bitmap.prepareToDraw()
                return BackdropSource(bitmap, false, outputWidth, outputHeight)
            } catch (e: Throwable) {
                bitmap.recycle()
                throw e
            }
        }

        // NaN is reported through Errors.throwInvalidArgument, with 0 returned if that call comes
        // back. Values beyond the Int range pin to its bounds, so 3e9 gives Int.MAX_VALUE; others
        // round to the nearest Int.
        @JvmStatic
        fun safeDoubleToInt(value: Double): Int {
            if (value.isNaN()) {
                Errors.throwInvalidArgument("Cannot round NaN value.")
                return 0
            }
            if (value > Int.MAX_VALUE) return Int.MAX_VALUE
            if (value < Int.MIN_VALUE) return Int.MIN_VALUE
            return value.roundToInt()
        }

        // roundToInt rounds ties towards positive infinity: 2.5 gives 3 and -2.5 gives -2. NaN is
        // handled as in safeDoubleToInt.
        @JvmStatic
        fun safeFloatToInt(value: Float): Int {
            if (value.isNaN()) {
                Errors.throwInvalidArgument("Cannot round NaN value.")
                return 0
            }
            return value.roundToInt()
        }

        @JvmStatic
        fun safeDoubleToLong(value: Double): Long {
            if (value.isNaN()) {
                Errors.throwInvalidArgument("Cannot round NaN value.")
                return 0L
            }
            return value.roundToLong()
        }

        @JvmStatic
        fun truncateString(value: String, maxLength: Int): String {
            // The result can be up to maxLength + 3 chars long: "abcdef" with maxLength 3 becomes
            // "abc...".
            return if (value.length <= maxLength) value else "${value.subSequence(0, maxLength)}..."
        }

        // The zero padding goes to the first builder, the number to the second.
        @JvmStatic
        fun appendTwoDigits(out: StringBuilder, sb: StringBuilder, value: Int) {
            // Example: 7 writes '0' to out and "7" to sb; 42 writes only "42" to sb.
            if (value < 10) {
                out.append('0' )
            }
            sb.append(value)
        }

        // Runs the block with the context's thread elements installed; they are restored once the call completes.
        @JvmStatic
        suspend fun callSuspending(
            context: CoroutineContext,
            value: Any?,
            countOrElement: Any?,
            block: ((Any?, Any?) -> Any?)?
        ): Any? {
            // enter returns the previous thread state, which exit needs to put back; the finally
            // block runs whether the block returns, suspends or throws.
            val oldValue = ThreadContextSupport.enter(context, countOrElement)
            try {
                // The block receives value and a ContextFrame wrapping the continuation. If it
                // returns the suspension marker the call suspends, otherwise its return value
                // becomes the result right away.
                return suspendCoroutineUninterceptedOrReturn { continuation ->
                    val frame = ContextFrame(continuation, context)
                    if (block == null) {
                        ReflectionUtils.invokeUnchecked(block, value, frame)
                    } else {
                        // Throws ClassCastException through throwClassCast when block is not a
                        // two-argument function.
                        checkFunctionArity(2, block)
                        block.invoke(value, frame)
                    }
                }
            } finally {
                ThreadContextSupport.exit(context, oldValue)
            }
        }

        // Deletes the files below a directory; directories themselves are kept.
        @JvmStatic
        fun deleteRecursively(target: File): Boolean {
            if (!target.isDirectory) {
                // The result of delete is ignored, so a plain file always reports true.
                target.delete()
                return true
            }
            // listFiles returns null when the directory cannot be listed, and that counts as
            // failure.
            val children = target.listFiles() ?: return false
            var success = true
            for (child in children) {
                // The recursive call comes before && so every child is still visited after an
                // earlier failure.
                success = deleteRecursively(child) && success
            }
            return success
        }

        // Writes a JVM type descriptor: one '[' per array dimension, then a primitive letter or L,
        // the class name with slashes, and ';'. Example: Array<IntArray> gives "[[I" and String
        // gives "Ljava/lang/String;".
        @JvmStatic
        fun appendDescriptor(sb: StringBuilder, type: Class<*>) {
            var cursor: Class<*> = type
            while (cursor.isArray) {
                sb.append('[' )
                cursor = cursor.componentType
            }
            when (cursor) {
                Void.TYPE -> sb.append('V' )
                Integer.TYPE -> sb.append('I' )
                java.lang.Long.TYPE -> sb.append('J' )
                java.lang.Short.TYPE -> sb.append('S' )
                java.lang.Byte.TYPE -> sb.append('B' )
                java.lang.Boolean.TYPE -> sb.append('Z' )
                java.lang.Character.TYPE -> sb.append('C' )
                java.lang.Float.TYPE -> sb.append('F' )
                java.lang.Double.TYPE -> sb.append('D' )
                else -> sb.append('L' ).append(cursor.name.replace('.' , '/')).append(';' )
            }
        }

        // Builds a message in the form "X cannot be cast to Y", with "null" as X for a null value,
        // and passes this class's name to ReflectionUtils.fixStackTrace before throwing.
        @JvmStatic
        fun throwClassCast(value: Any?, targetName: String): Nothing {
            val fromName = if (value == null) "null" else value.javaClass.name
            val error = ClassCastException("$fromName cannot be cast to $targetName")
            ReflectionUtils.fixStackTrace(error, GlassUtils::class.java.name)
            throw error
        }

        // Ordinal 0 eases over strength 0.86 to 0.985 and ordinal 1 over 0.45 to 0.8. Example:
        // ordinal 1 with strength 0.625 gives t = 0.5 and a result of 0.5. Any other ordinal goes
        // to Errors.throwUnsupported, with 0 returned if that call comes back.
        @JvmStatic
        fun tintStrengthFor(strength: Float, matte: MatteMode): Float {
            return when (matte.ordinal) {
                0 -> smoothStepRange(0.86f, 0.985f, strength)
                1 -> smoothStepRange(0.45f, 0.8f, strength)
                else -> {
                    Errors.throwUnsupported()
                    0f
                }
            }
        }

        // The branches are tried in order, so MODAL and MOTION_SURFACE take their own fields
        // outright. The other types adjust the base or fallback alpha: FLOATING with base 0.9
        // gives 0.92, TOP_BAR with base 0.5 gives 0.4, and SELECTED_ITEM with overlay 0.95 is
        // capped at 1.
        @JvmStatic
        fun resolveAlpha(
            type: ShapeType,
            isOverlay: Boolean,
            uniforms: LiquidParameters
        ): Float {
            val base = uniforms.surfaceAlpha
            val overlay = uniforms.fallbackSurfaceAlpha
            return when {
                type == ShapeType.MODAL && isOverlay -> uniforms.fallbackModalSurfaceAlpha
                type == ShapeType.MODAL -> uniforms.modalSurfaceAlpha
                type == ShapeType.MOTION_SURFACE && isOverlay -> uniforms.fallbackMotionSurfaceAlpha
                type == ShapeType.MOTION_SURFACE -> uniforms.motionSurfaceAlpha
                type == ShapeType.FLOATING -> (if (isOverlay) overlay + 0.03f else base + 0.02f).coerceAtMost(1f)
                type == ShapeType.TOP_BAR -> if (isOverlay) overlay else base * 0.8f
                type == ShapeType.SELECTED_ITEM -> (if (isOverlay) overlay + 0.12f else base + 0.2f).coerceAtMost(1f)
                else -> if (isOverlay) overlay else base
            }
        }

        // Fields ending in Dp are multiplied by density to give pixels before they are set; the
        // others go through unchanged. The last five uniforms are fixed constants, whatever the
        // parameters hold.
        @JvmStatic
        fun applyRefractionUniforms(
            builder: RuntimeShader,
            container: LiquidParameters,
            density: Float
        ) {
            val refractionHeight = container.blurRadiusDp * density
            // refractionHeight is floored at 0.1, so a zero or negative product never reaches the
            // shader.
            builder.setFloatUniform("refractionHeight", if (refractionHeight < 0.1f) 0.1f else refractionHeight)
            builder.setFloatUniform("refractionAmount", container.refractionHeightDp * density)
            builder.setFloatUniform("depthEffect", container.depthEffect)
            builder.setFloatUniform("interiorDistortion", container.interiorDistortionDp * density)
            builder.setFloatUniform("chromaticShift", container.chromaticShiftDp * density)
            builder.setFloatUniform("scatteringRadius", container.scatteringRadiusDp * density)
            builder.setFloatUniform("scatteringStrength", container.scatteringStrength)
            builder.setFloatUniform("chromaMultiplier", container.saturation)
            // The highlight angle becomes a unit direction (cos, sin): 0 degrees gives (1, 0) and
            // 90 degrees gives (0, 1).
            val r = Math.toRadians(container.highlightAngleDegrees.toDouble())
            builder.setFloatUniform(
                "lightDirection",
                cos(r).toFloat(),
                sin(r).toFloat()
            )
            builder.setFloatUniform("specularStrength", container.specularStrength)
            builder.setFloatUniform("fresnelStrength", container.fresnelStrength)
            builder.setFloatUniform("causticLuminanceGain", container.causticLuminanceGain)
            builder.setFloatUniform("innerShadowStrength", container.innerShadowStrength)
            builder.setFloatUniform("scatterTapMode", 1f)
            builder.setFloatUniform("dither", container.ditherAmplitude)
            builder.setFloatUniform("nodeInput", 0f)
            builder.setFloatUniform("backdropMapped", 0f)
            builder.setFloatUniform("stretchSampling", 0f, 0f, 0f)
        }

        // Follows the segment chain, appending new segments until one with at least the requested id is found.
        @JvmStatic
        fun findSegment(
            start: ChainSegment,
            id: Long,
            createNext: (Long, ChainSegment) -> ChainSegment
        ): Any {
            var node = start
            while (true) {
                var current = node
                while (true) {
                    // A removed segment is passed over even when its id is already high enough.
                    if (current.id >= id && !current.isRemoved()) {
                        return current
                    }
                    // The next link is read with a volatile load, so a link another thread has
                    // just published is seen.
                    val unsafe = UnsafeHolder.unsafe
                    val nextOffset = ChainNode.NEXT_OFFSET
                    val next = unsafe.getObjectVolatile(current, nextOffset)
                    // A closed chain returns the marker instead of a segment, which is why the
                    // return type is Any and callers must check for it.
                    if (next === closedSentinel) {
                        return closedSentinel
                    }
                    val nextSegment = next as ChainSegment?
                    if (nextSegment != null) {
                        node = nextSegment
                        break
                    }
                    // A candidate with the next id is built and linked by compare-and-swap. If
                    // another thread links first, the candidate is dropped and the next pass reads
                    // the winner's segment from current's link.
                    val created = createNext(current.id + 1L, current)
                    if (unsafe.compareAndSwapObject(current, nextOffset, null, created)) {
                        // If current was marked removed while the new segment was being linked,
                        // remove() is called on it now that it has a successor.
                        if (current.isRemoved()) {
                            current.remove()
                        }
                        current = created
                    }
                }
            }
        }

        // Picks the activity that opens each settings item type, checking the types in the listed
        // order; any other item opens MainActivity.
        @JvmStatic
        fun activityFor(item: ActivityTarget): Class<*> {
            return when(item) {
                is BasicStrategy -> BasicActivity::class.java
                is ScopeItem -> ScopeActivity::class.java
                is IconItem -> IconActivity::class.java
                is BottomItem -> BottomActivity::class.java
                is BackgroundType -> BackgroundActivity::class.java
                is DisplaySerializerHolder -> DisplayActivity::class.java
                is Developer -> DeveloperActivity::class.java
                is AboutSection -> AboutActivity::class.java
                is ExceptionModeList -> CustomScopeActivity::class.java
                is IgnoreAppIcon -> IgnoreAppIconActivity::class.java
                is DefaultStyleList -> HideIconActivity::class.java
                is RemoveBrandingImageList -> RemoveBrandingActivity::class.java
                is BackgroundExceptCompanion -> BackgroundExceptActivity::class.java
                is ForceSplash -> ForceSplashActivity::class.java
                is MinDurationList -> MinDurationActivity::class.java
                is BgIndividual -> BgIndividualActivity::class.java
                is ColorPicker -> ColorPickerActivity::class.java
                else -> { MainActivity::class.java }
            }
        }

        @JvmStatic
        fun isFunctionOfArity(arity: Int, value: Any?): Boolean {
            // A FunctionBase reports its own arity; otherwise Function0 to Function3 are tried in
            // that order, and any other function gives -1, which never matches a non-negative
            // arity.
            return value is Function<*> && (if (value is FunctionBase<*>) value.arity else if (value is Function0<*>) 0 else if (value is Function1<*, *>) 1 else if (value is Function2<*, *, *>) 2 else if (value is Function3<*, *, *, *>) 3 else -1) == arity
        }

        @JvmStatic
        fun checkRange(name: String, scale: Float, minimum: Float, maximum: Float) {
            // Infinities fail the abs check and NaN fails every comparison, so both go to
            // Errors.throwOutOfRange along with any finite value outside [minimum, maximum].
            if (abs(scale) <= Float.MAX_VALUE && minimum <= scale && scale <= maximum) {
                return
            }
            Errors.throwOutOfRange(name, minimum, maximum, scale)
        }

        @JvmStatic
        fun hypot(value: Float, value1: Float): Float {
            // Example: 3 and 4 give 5.
            return sqrt((value * value + value1 * value1).toDouble()).toFloat()
        }

        // True when the point lies within the corner circle of a rounded rectangle, or outside the corner regions.
        @JvmStatic
        fun circleIntersectsRect(
            left: Float,
            radius: Double,
            right: Float,
            top: Float,
            bottom: Float,
            pointX: Float,
            pointY: Float
        ): Boolean {
            val x = pointX.toDouble()
            // The nearest point comes from the rectangle shrunk by radius on every side, so a
            // point beside a straight edge gets zero offset on that axis. Example: a rectangle
            // from 0 to 100 with radius 10: (5, 5) lies 50 squared units from (10, 10), within
            // 100, so true; (1, 1) lies 162 away, so false.
            val nearestX = x.coerceIn(left + radius, right - radius)
            val y = pointY.toDouble()
            val nearestY = y.coerceIn(top + radius, bottom - radius)
            val deltaX = x - nearestX
            val deltaY = y - nearestY
            return deltaY * deltaY + deltaX * deltaX <= radius * radius
        }

        // Each rounded rectangle takes five floats: left, top, right, bottom, corner radius.
        @JvmStatic
        fun isRoundedRectInside(
            scaleX: Float,
            scaleY: Float,
            translateX: Float,
            pivotX: Float,
            translateY: Float,
            pivotY: Float,
            width: Float,
            height: Float,
            rectCount: Int,
            rectData: FloatArray,
            progress: Float
        ): Boolean {
            val effectiveScaleX = ObjectUtils.lerp(scaleX, 1f, progress, 1f)
            val effectiveScaleY = ObjectUtils.lerp(scaleY, 1f, progress, 1f)
            val insetLeft = ObjectUtils.lerp(1f, effectiveScaleX, pivotX, translateX * progress)
            val insetTop = ObjectUtils.lerp(1f, effectiveScaleY, pivotY, progress * translateY)
            val insetRight = width * effectiveScaleX + insetLeft
            val insetBottom = height * effectiveScaleY + insetTop

            // The projected box must fit inside every listed rectangle; the first one it does not
            // fit returns false, and a rectCount of 0 returns true.
            for (rectIndex in 0 until rectCount) {
                val baseIndex = rectIndex * 5
                val left = rectData[baseIndex]
                val top = rectData[baseIndex + 1]
                val right = rectData[baseIndex + 2]
                val bottom = rectData[baseIndex + 3]
                val cornerRadius = rectData[baseIndex + 4]

                // A cheap bounding test runs first; only a box inside the straight edges gets the
                // four corner tests.
                if (insetLeft < left || insetTop < top || insetRight > right || insetBottom > bottom) {
                    return false
                }

                // The radius is capped at half the shorter side, which keeps left + radius at or
                // below right - radius so the coerceIn calls in circleIntersectsRect get a valid
                // range.
                val radius = cornerRadius.coerceIn(0f, min(right - left, bottom - top) / 2f).toDouble()
                if (!circleIntersectsRect(left, radius, right, top, bottom, insetLeft, insetTop) ||
                    !circleIntersectsRect(left, radius, right, top, bottom, insetRight, insetTop) ||
                    !circleIntersectsRect(left, radius, right, top, bottom, insetLeft, insetBottom) ||
                    !circleIntersectsRect(left, radius, right, top, bottom, insetRight, insetBottom)
                ) {
                    return false
                }
            }

            return true
        }

        // Hermite easing 3t² - 2t³ over the clamped fraction; halfway gives 0.5 and a quarter of
        // the way gives 0.15625. When the edges are equal or inverted the result is a step: 0
        // below edge0 and 1 at or above it.
        @JvmStatic
        fun smoothStep(edge0: Float, edge1: Float, value: Float): Float {
            if (edge0 >= edge1) {
                return when {
                    value < edge0 -> 0f
                    else -> 1f
                }
            }
            val fraction = ((value - edge0) / (edge1 - edge0)).coerceIn(0f, 1f)
            return fraction * fraction * (3f - 2f * fraction)
        }

        // Same curve and step rule as smoothStep, kept as a separate entry point.
        @JvmStatic
        fun smoothStepRange(min: Float, max: Float, value: Float): Float {
            if (min >= max) {
                return when {
                    value < min -> 0f
                    else -> 1f
                }
            }
            val t = ((value - min) / (max - min)).coerceIn(0f, 1f)
            return t * t * (3f - 2f * t)
        }

        @JvmStatic
        fun finiteOrZero(value: Float): Float {
            // NaN and both infinities all become 0.
            return if (value.isFinite()) value else 0f
        }

        @JvmStatic
        fun lerpFloat(start: Float, end: Float, fraction: Float): Float {
            return ObjectUtils.lerp(end, start, fraction, start)
        }

        // Returns 1 - e^(-delta / lambda), so delta equal to lambda gives about 0.632. Delta at or
        // below 0 gives 0, while a non-finite delta, a non-finite lambda or a lambda of 0 or less
        // gives 1, a full jump.
        @JvmStatic
        fun expDecay(delta: Float, lambda: Float): Float {
            var amount = 1f
            if (abs(delta) <= Float.MAX_VALUE && abs(lambda) <= Float.MAX_VALUE && !(lambda <= 0f)) {
                if (delta <= 0f) {
                    return 0f
                }
                amount = 1f - exp((-delta / lambda).toDouble()).toFloat()
            }
            return amount
        }

        // Finds an offset and scale that keep the scaled span inside the available room on both sides.
        @JvmStatic
        fun solveSpringRange(
            offset: Float,
            maxScale: Float,
            size: Float,
            pivot: Float,
            leadingRoom: Float,
            trailingRoom: Float,
            result: Spring
        ) {
            // The clamped offset goes into result.position and the chosen scale into
            // result.velocity; these defaults of 0 and 1 stay whenever the inputs fail the checks
            // or no valid range exists.
            result.position = 0f
            result.velocity = 1f
            if (abs(offset) <= Float.MAX_VALUE && abs(maxScale) <= Float.MAX_VALUE && !(maxScale <= 0f)
                && abs(size) <= Float.MAX_VALUE && !(size <= 0f) && abs(pivot) <= Float.MAX_VALUE
                && !leadingRoom.isNaN() && !trailingRoom.isNaN() && leadingRoom != Float.NEGATIVE_INFINITY
                && trailingRoom != Float.NEGATIVE_INFINITY
            ) {
                val leading = (if (leadingRoom < 0f) 0f else leadingRoom).toDouble()
                val trailing = (if (trailingRoom < 0f) 0f else trailingRoom).toDouble()
                val sizeValue = size.toDouble()
                // Scaling by s grows the span by (s - 1) * size, which must fit into both rooms
                // together. Example: size 100, leading 10 and trailing 20 give a limit of 1.3.
                val scaleLimit = (leading + trailing) / sizeValue + 1.0
                var scale = min(maxScale.toDouble(), scaleLimit).toFloat()
                // Narrowing to Float can round above the Double limit; nextDown steps one unit
                // below it.
                if (scale > scaleLimit) {
                    scale = Math.nextDown(scale)
                }
                val negativeLeading = -leading
                val pivotValue = pivot.toDouble()
                val scaleValue = scale.toDouble()
                // minimum and maximum are the offsets that keep the scaled span's leading and
                // trailing edges within their rooms for this pivot. With size 100, pivot 50, scale
                // 1.3 and rooms 10 and 20, both come to 5.
                var minimum = (negativeLeading - (1.0 - scaleValue) * pivotValue).toFloat()
                val trailingSpan = sizeValue - pivotValue
                val scaleDelta = scaleValue - 1.0
                val trailingShift = trailingSpan * scaleDelta
                var maximum = (trailing - trailingShift).toFloat()
                // The offset's direction has no room at this scale: moving forward needs maximum
                // of 0 or more, moving back needs minimum of 0 or less.
                if (offset >= 0f && maximum < 0f || offset <= 0f && minimum > 0f) {
                    val leadingShift = pivotValue * scaleDelta
                    val limit = if (offset <= 0f && leadingShift > 0.0) {
                        min(1.0, leading / leadingShift)
                    } else {
                        1.0
                    }
                    // The growth is cut to the share each blocked side can still take. Continuing
                    // the example with offset 0: leading 10 / 15 limits it to 2/3, so the scale
                    // becomes 1.2, minimum 0 and maximum 10, and the result is offset 0 at scale
                    // 1.2.
                    scale = (scaleDelta * (if (offset >= 0f && trailingShift > 0.0) min(limit, trailing / trailingShift) else limit) + 1.0).toFloat()
                    val limitedScale = scale.toDouble()
                    minimum = (negativeLeading - (1.0 - limitedScale) * pivotValue).toFloat()
                    maximum = (trailing - (limitedScale - 1.0) * trailingSpan).toFloat()
                    // If Float rounding still leaves the side blocked, the scale moves one unit
                    // towards 1 and the bounds are computed again.
                    if (offset >= 0f && maximum < 0f || offset <= 0f && minimum > 0f) {
                        scale = Math.nextAfter(scale, 1.0)
                        val nudgedScale = scale.toDouble()
                        minimum = (negativeLeading - (1.0 - nudgedScale) * pivotValue).toFloat()
                        maximum = (trailing - (nudgedScale - 1.0) * trailingSpan).toFloat()
                    }
                }
                // A NaN bound or an empty range keeps the defaults.
                if (!minimum.isNaN() && !maximum.isNaN() && !(minimum > maximum)) {
                    val clamped = offset.coerceIn(minimum, maximum)
                    // With unbounded rooms the clamped value can be infinite; such a result is not
                    // stored.
                    if (abs(clamped) <= Float.MAX_VALUE) {
                        result.position = clamped
                        result.velocity = scale
                    }
                }
            }
        }

        @JvmStatic
        fun iconUri(packageName: String, size: Int): Uri {
            // Builds a content URI under the icon cache provider, with the package name as the
            // last path segment and size as a query parameter.
            return Uri.parse("content://com.JaltaTix.xposedmodule.iconcache/icon/" + packageName).buildUpon()
                .appendQueryParameter("size", size.toString()).build()
        }

        @JvmStatic
        fun checkFunctionArity(arity: Int, value: Any?) {
            // A null value passes; a non-null one of the wrong arity throws ClassCastException
            // naming kotlin.jvm.functions.Function plus the arity.
            if (value != null && !isFunctionOfArity(arity, value)) {
                throwClassCast(value, "kotlin.jvm.functions.Function$arity")
            }
        }

        // With no cause, a failure from close propagates. With a cause, a close failure is added
        // to it as suppressed, so the original failure stays the primary one.
        @JvmStatic
        fun closeWithCause(closeable: Closeable?, cause: Throwable?) {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close()
                    return
                }
                try {
                    closeable.close()
                } catch (closeFailure: Throwable) {
                    cause.addSuppressed(closeFailure)
                }
            }
        }

        @JvmStatic
        fun charToTokenClass(c: Char): Byte {
            // Chars below '~' index the class table; '~' and every char above it get class 0.
            if (c < '~') {
                return TokenTable.charClasses[c.code]
            }
            return 0
        }

        @JvmStatic
        fun requireInRange(parameterName: String, minimum: Float, maximum: Float) {
            require(1f.isFinite() && 1f >= minimum && 1f <= maximum) {
                parameterName + " must be in [" + minimum + ", " + maximum + "], was " + 1f
            }
        }

        @JvmStatic
        fun asMutableCollection(collection: AbstractCollection<*>): MutableCollection<*> {
            // Kotlin read-only collections carry KMappedMarker but not KMutableCollection, so they
            // are rejected with ClassCastException; Java collections and Kotlin mutable ones pass
            // through unchanged.
            if (collection is KMappedMarker && collection !is KMutableCollection) {
                throwClassCast(collection, "kotlin.collections.MutableCollection")
            }
            return collection
        }

        // An exception in the taken state becomes the failure result built by
        // CoreUtils.wrapThrowable; otherwise resultOf supplies the value. A non-direct resume
        // hands the result to physical.resumeWith, while a direct one needs a DispatchedResume and
        // resumes its inner continuation in place.
        @JvmStatic
        fun resumeCoroutine(
            continuation: ResumableTask,
            physical: ResumeTarget,
            direct: Boolean
        ) {
            val takenState = continuation.takeState()
            val resumeException = continuation.exceptionOf(takenState)
            val result = when (resumeException) {
                null -> continuation.resultOf(takenState)
                else -> CoreUtils.wrapThrowable(resumeException)
            }
            if (!direct) {
                physical.resumeWith(result)
                return
            }

            val dispatched = physical as DispatchedResume
            val delegate = dispatched.continuation
            val countOrElement = dispatched.countOrElement
            val originalContext = delegate.context
            val contextScope = ThreadContextSupport.enter(originalContext, countOrElement)
            // Tracking is set up only when entering the context installed some thread elements.
            val threadScope = if (contextScope !== ThreadContextSupport.NO_ELEMENTS) {
                ThreadContextSupport.trackUndispatched(delegate, originalContext, contextScope)
            } else {
                null
            }

            try {
                delegate.resumeWith(result)
            } finally {
                // The previous thread state is put back unless the tracker reports, through
                // checkAndClearThreadLocal, that it must not be.
                if (threadScope == null || threadScope.checkAndClearThreadLocal()) {
                    ThreadContextSupport.exit(originalContext, contextScope)
                }
            }
        }

        @JvmStatic
        fun handleCoroutineException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            var actualException = exception
            // A DispatchFailure is unwrapped so the handler sees its wrapped cause.
            if (actualException is DispatchFailure) {
                actualException = actualException.wrapped
            }
            val handler: ExceptionHandlerElement?
            try {
                handler = context.get(JobKey.exceptionHandlerKey) as ExceptionHandlerElement?
            } catch (handlerFailure: Throwable) {
                // If looking up the handler throws, the lookup failure becomes the cause of a new
                // exception with the original added as suppressed, unless both are the same
                // object; the result goes to reportUncaught.
                if (actualException !== handlerFailure) {
                    val merged = RuntimeException("Exception while trying to handle coroutine exception", handlerFailure)
                    merged.addSuppressed(actualException)
                    actualException = merged
                }
                ReflectionUtils.reportUncaught(context, actualException)
                return
            }
            // A handler in the context takes the exception; without one it is reported as
            // uncaught.
            if (handler != null) {
                handler.handleException(context, actualException)
                return
            }
            ReflectionUtils.reportUncaught(context, actualException)
        }

        // Looks up a key by hash; returns its index, or the complement of the insertion point.
        @JvmStatic
        fun ListBuffer.indexOfElement(key: Any?, hash: Int): Int {
            val elementCount = _count
            // An empty buffer gives -1, which is 0.inv(), meaning insertion point 0.
            if (elementCount == 0) {
                return -1
            }

            val arrayIndex = try {
                // An index error from the search means the arrays changed size during the lookup,
                // so it is raised as ConcurrentModificationException.
                CommonUtilKt.binarySearch(elementCount, hash, hashes)
            } catch (e: IndexOutOfBoundsException) {
                throw ConcurrentModificationException()
            }

            // A negative index means no slot has this hash; an equal key at the probed slot
            // returns at once.
            if (arrayIndex < 0 || ObjectUtils.areEqual(key, keys[arrayIndex])) {
                return arrayIndex
            }

            // Equal hashes sit next to each other in the sorted array, so the scan goes forward
            // through that run and then backward.
            var end = arrayIndex + 1
            while (end < elementCount && hashes[end] == hash) {
                if (ObjectUtils.areEqual(key, keys[end])) {
                    return end
                }
                ++end
            }

            var i = arrayIndex - 1
            while (i >= 0 && hashes[i] == hash) {
                if (ObjectUtils.areEqual(key, keys[i])) {
                    return i
                }
                --i
            }
            // end.inv() is -(end + 1), an insertion point just after the run of equal hashes.
            // Example: hashes [3, 5, 5, 7] and an absent key with hash 5 give end 3 and a result
            // of -4.
            return end.inv()
        }

        @JvmStatic
        fun JobHandle.subscribeWith(physical: Boolean, direct: AbstractJobNode): RegistrationHandle {
            // A CompletionJob gets the node through subscribe directly; any other handle registers
            // the node's invoke through invokeOnCompletion, with the cancelling flag taken from
            // the node.
            return if (this is CompletionJob) {
                subscribe(physical, direct)
            } else {
                invokeOnCompletion(direct.isCancelling(), physical, direct::invoke)
            }
        }

        @JvmStatic
        fun unwrapFailure(state: Any?): Any? {
            // An ExceptionalCompletion state becomes the failure wrapped from its cause; any other
            // state, null included, is returned as it is.
            return if (state is ExceptionalCompletion) {
                CoreUtils.wrapThrowable(state.cause)
            } else {
                state
            }
        }

    }

}
