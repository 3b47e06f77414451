/*
 * Produces a value chosen by arity: a Koin-resolved SettingsStore, reflective handles to a MIUI
 * icon class and its stroke getter and setter, an empty descriptor array, a cubic resampling
 * weight table or route serializers, with Unit for the remaining kinds. Nothing is cached, so each
 * invoke repeats lookups and rebuilds arrays.
 */
package unnamed

import java.lang.reflect.Method
import kotlin.math.abs
import org.koin.java.KoinJavaComponent

class ValueProvider(@JvmField val arity: Byte) : () -> Any? {

    override fun invoke(): Any? {
        return when (this.arity.toInt()) {
            // Nothing builds kinds 0, 1, 0x11 and 0x17; they return Unit like the other unused kinds.
            0x0 -> {
                return kotlin.Unit
            }
            0x1 -> {
                return kotlin.Unit
            }
            0x2 -> {
                return kotlin.Unit
            }
            0x3 -> {
                return kotlin.Unit
            }
            0x4 -> {
                return kotlin.Unit
            }
            0x5 -> {
                return kotlin.Unit
            }
            0x6 -> {
                return kotlin.Unit
            }
            0x7 -> {
                return kotlin.Unit
            }
            0x8 -> {
                return kotlin.Unit
            }
            0x9 -> {
                return kotlin.Unit
            }
            0xa -> {
                return kotlin.Unit
            }
            0xb -> {
                return kotlin.Unit
            }
            0xc -> {
                return kotlin.Unit
            }
            0xd -> {
                return kotlin.Unit
            }
            0xe -> {
                return kotlin.Unit
            }
            0xf -> {
                return kotlin.Unit
            }
            0x10 -> {
                // Resolves from Koin's global context with no qualifier or parameters, so Koin
                // must already be started with a SettingsStore definition.
                return KoinJavaComponent.get(SettingsStore::class.java, null, null)
            }
            0x11 -> {
                return kotlin.Unit
            }
            0x12 -> {
                return kotlin.Unit
            }
            0x13 -> {
                return try {
                    // Any Throwable, not just ClassNotFoundException, yields null, so callers get
                    // null wherever this class is absent.
                    Class.forName("miui.content.res.IconCustomizer")
                } catch (e: Throwable) {
                    null
                }
            }
            0x14 -> {
                val method: Method? = try {
                    (ValueProvider(0x13).invoke() as Class<*>?)?.getDeclaredMethod("getIsIconStroke")
                } catch (e: Throwable) {
                    null
                }
                if (method != null) {
                    try {
                        // A failure here is ignored and the method is still returned, so a later
                        // invocation may throw.
                        method.isAccessible = true
                    } catch (e: Throwable) {
                    }
                }
                return method
            }
            0x15 -> {
                val method: Method? = try {
                    (ValueProvider(0x13).invoke() as Class<*>?)?.getDeclaredMethod(
                        "setIsIconStroke",
                        Boolean::class.javaPrimitiveType ?: Boolean::class.javaObjectType
                    )
                } catch (e: Throwable) {
                    null
                }
                if (method != null) {
                    try {
                        method.isAccessible = true
                    } catch (e: Throwable) {
                    }
                }
                return method
            }
            0x16 -> {
                // No type parameters: an empty descriptor array.
                return emptyArray<SerialDescriptor>()
            }
            0x17 -> {
                return kotlin.Unit
            }
            0x18 -> {
                return kotlin.Unit
            }
            0x19 -> {
                // Normalized 4-tap Mitchell-Netravali (B = C = 1/3) weights for 32 sub-pixel phases
                val table = arrayOfNulls<FloatArray>(32)
                for (phaseIndex in 0 until 32) {
                    val phase = phaseIndex / 32.0f
                    val weights = FloatArray(4)
                    for (tap in 0 until 4) {
                        var weight = 0.0f
                        // Taps sit at offsets -1, 0, 1 and 2 from the sample, so tap t uses
                        // distance |t - 1 - phase|, and distances of 2 or more weigh 0.
                        val distance = abs(tap - 1 - phase)
                        if (distance < 1.0f) {
                            weight = (-12.0f * distance * distance + 7.0f * distance * distance * distance + 5.3333335f) / 6.0f
                        } else if (distance < 2.0f) {
                            weight = (-20.0f * distance + (12.0f * distance * distance + -2.3333333f * distance * distance * distance) + 10.666667f) / 6.0f
                        }
                        weights[tap] = weight
                    }
                    var sum = 0.0f
                    for (tap in 0 until 4) {
                        sum += weights[tap]
                    }
                    // Normalizing makes each row sum to 1. Example: phase 0 gives distances 1, 0,
                    // 1, 2 and raw weights about 0.056, 0.889, 0.056 and 0, already close to 1, so
                    // normalization barely changes them.
                    if (sum != 0.0f) {
                        for (tap in 0 until 4) {
                            weights[tap] /= sum
                        }
                    }
                    table[phaseIndex] = weights
                }
                return table
            }
            0x1a -> {
                // Each route kind passes the fully qualified route name and that type's INSTANCE
                // object to SerializerFactory.route, which builds the result.
                return SerializerFactory.route("com.JaltaTix.xposedmodule.data.Route.About", AboutSection.INSTANCE)
            }
            0x1b -> {
                return SerializerFactory.route("com.JaltaTix.xposedmodule.data.Route.Background", BackgroundType.INSTANCE)
            }
            0x1c -> {
                return SerializerFactory.route("com.JaltaTix.xposedmodule.data.Route.BackgroundExcept", BackgroundExceptCompanion.INSTANCE)
            }
            else -> {
                // Arity 0x1d and above, and any negative arity, fall through to the Basic route.
                SerializerFactory.route("com.JaltaTix.xposedmodule.data.Route.Basic", BasicStrategy.INSTANCE)
            }
        }
    }
}
