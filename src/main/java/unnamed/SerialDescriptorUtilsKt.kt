/*
 * Helpers for kotlinx.serialization JSON (inline unwrapping, discriminator lookup, write-mode
 * choice), Android file mapping and display rounded-corner radii, index clamping, set union and
 * bounded system-property reads. classifyKind relies on unwrapInline for map keys, and
 * getSystemPropertyInt delegates to getSystemPropertyLong.
 */
@file:OptIn(ExperimentalSerializationApi::class)
@file:JvmName("SerialDescriptorUtilsKt")

package unnamed

import android.content.Context
import android.net.Uri
import android.view.RoundedCorner
import android.view.View
import android.view.WindowInsets
import java.io.FileInputStream
import java.io.IOException
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import kotlin.math.abs
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonClassDiscriminator
import kotlinx.serialization.modules.SerializersModule

/**
 * Recurses through nested inline wrappers to the innermost non-inline element; a contextual
 * descriptor stops the recursion even when inline.
 */
fun unwrapInline(descriptor: SerialDescriptor, module: SerializersModule): SerialDescriptor {
    return if (descriptor.kind != SerialKind.CONTEXTUAL && descriptor.isInline) unwrapInline(
        descriptor.getElementDescriptor(0),
        module
    ) else descriptor
}

/**
 * The first JsonClassDiscriminator annotation wins; otherwise the Json instance's configured
 * classDiscriminator is used.
 */
fun discriminatorName(json: Json, descriptor: SerialDescriptor): String {
    for (annotation in descriptor.annotations) {
        if (annotation is JsonClassDiscriminator) {
            return annotation.discriminator
        }
    }
    return json.configuration.classDiscriminator
}

/**
 * Returns null when the resolver gives no descriptor or any IOException occurs, including a
 * missing file. The mapping covers the whole file and stays valid after the stream closes, because
 * a mapped buffer does not depend on its channel.
 */
fun mapFile(context: Context, uri: Uri): MappedByteBuffer? {
    val contentResolver = context.contentResolver
    try {
        contentResolver.openFileDescriptor(uri, "r", null).use { descriptor ->
            if (descriptor == null) {
                return null
            }
            FileInputStream(descriptor.fileDescriptor).use { stream ->
                val channel = stream.channel
                val size = channel.size()
                return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size)
            }
        }
    } catch (e: IOException) {
        return null
    }
}

suspend fun sendValue(receiver: EventReceiver) {
    EventBus.events.collect(StateCollector(receiver, 3))
}

/**
 * NaN and infinite positions become 0 before reversal, and a count below 1 counts as 1. Example:
 * count 5, position 7.3 gives 4.0, or 0.0 reversed; position 1.5 reversed gives 2.5.
 */
fun clampIndex(position: Float, count: Int, reversed: Boolean): Float {
    val adjustedCount = count.coerceAtLeast(1)
    return if (reversed) {
        adjustedCount - 1 - (if (Math.abs(position) <= Float.MAX_VALUE)
            position.coerceIn(0.0f, (adjustedCount - 1).toFloat()) else 0.0f)
    } else {
        if (Math.abs(position) <= Float.MAX_VALUE) {
            position.coerceIn(0.0f, (adjustedCount - 1).toFloat())
        } else {
            0.0f
        }
    }
}

/**
 * Elements of set come first in their iteration order, then those of other not already present;
 * capacity assumes no overlap.
 */
fun <T> union(set: Set<T>, other: Set<T>): LinkedHashSet<T> {
    val linkedSet = LinkedHashSet<T>(set.size + other.size)
    linkedSet.addAll(set)
    linkedSet.addAll(other)
    return linkedSet
}

/**
 * Overwrites location and fills radii as top-left, top-right, bottom-right, bottom-left. A null
 * inset, missing corner or invalid geometry leaves 0 in that slot.
 */
fun computeRoundedCornerRadii(view: View, insets: WindowInsets?, location: IntArray, radii: FloatArray) {
    view.getLocationInWindow(location)
    for (i in 0..3) {
        val position = when (i) {
            0 -> RoundedCorner.POSITION_TOP_LEFT
            1 -> RoundedCorner.POSITION_TOP_RIGHT
            2 -> RoundedCorner.POSITION_BOTTOM_RIGHT
            else -> RoundedCorner.POSITION_BOTTOM_LEFT
        }
        val corner = insets?.getRoundedCorner(position)
        var radius = 0.0f
        if (corner != null) {
            val center = corner.center
            val cornerRadius = corner.radius.toFloat()
            val centerX = center.x.toFloat()
            val centerY = center.y.toFloat()
            var edgeX = location[0].toFloat()
            var edgeY = location[1].toFloat()
            val width = view.width.toFloat()
            val height = view.height.toFloat()
            if (cornerRadius.isFinite() && cornerRadius > 0.0f && centerX.isFinite() && centerY.isFinite()
                && edgeX.isFinite() && edgeY.isFinite() && width.isFinite() && height.isFinite()
                && width > 0.0f && height > 0.0f
            ) {
                val isLeft = i == 0 || i == 3
                val isTop = i < 2
                // Outer point of the display corner arc, compared with the view's matching corner
                val cornerX = centerX + (if (isLeft) -cornerRadius else cornerRadius)
                val cornerY = centerY + (if (isTop) -cornerRadius else cornerRadius)
                if (!isLeft) {
                    edgeX += width
                }
                // The radius applies only when the view's matching corner is within 2 pixels of
                // the arc's outer point on both axes. Example: a top-left corner centered at (40,
                // 40) with radius 40 gives (0, 0), so a view at (1, 0) gets 40 but one at (5, 0)
                // gets 0.
                if (abs(cornerX - edgeX) <= 2.0f) {
                    if (!isTop) {
                        edgeY += height
                    }
                    if (abs(cornerY - edgeY) <= 2.0f) {
                        radius = cornerRadius
                    }
                }
            }
        }
        radii[i] = radius
    }
}

fun classifyKind(json: Json, descriptor: SerialDescriptor): WriteMode {
    val kind = descriptor.kind
    if (kind is PolymorphicKind) {
        return WriteMode.POLY_OBJ
    }
    if (kind == StructureKind.LIST) {
        return WriteMode.LIST
    }
    if (kind == StructureKind.MAP) {
        // Keys are checked after inline unwrapping, so an inline class around a String or enum is
        // an accepted key.
        val keyDescriptor = unwrapInline(descriptor.getElementDescriptor(0), json.serializersModule)
        val keyKind = keyDescriptor.kind
        if (keyKind !is PrimitiveKind && keyKind != SerialKind.ENUM) {
            throw SerializationException("Value of type '${keyDescriptor.serialName}' can't be used in JSON as a key in the map. It should have either primitive or enum kind, but its kind is '${keyDescriptor.kind}'.")
        }
        return WriteMode.MAP
    }
    return WriteMode.OBJ
}

fun getSystemPropertyLong(
    name: String,
    default: Long,
    min: Long,
    max: Long
): Long {
    // A missing property or a SecurityException returns the default, which is not range-checked; a
    // non-numeric value or one outside min..max throws IllegalStateException.
    val value = try {
        System.getProperty(name)
    } catch (e: SecurityException) {
        null
    } ?: return default
    val parsed = value.toLongOrNull()
        ?: throw IllegalStateException("System property '$name' has unrecognized value '$value'")
    if (min > parsed || parsed > max) {
        throw IllegalStateException("System property '$name' should be in range $min..$max, but is '$parsed'")
    }
    return parsed
}

// Bit 8 of the mask selects Int.MAX_VALUE as the upper bound
fun getSystemPropertyInt(default: Int, defaultMask: Int, name: String): Int {
    // Allowed range is 1..2097150, or 1..Int.MAX_VALUE when the mask has the value-8 bit; both
    // bounds fit in Int, so toInt never truncates. Example: mask 0 with property "3000000" throws.
    val prop = getSystemPropertyLong(
        name,
        default.toLong(),
        1L,
        if ((defaultMask and 8) != 0) Int.MAX_VALUE.toLong() else 2097150L
    )
    return prop.toInt()
}
