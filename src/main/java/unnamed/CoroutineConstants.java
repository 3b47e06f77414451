/*
 * Shared alias for Kotlin's COROUTINE_SUSPENDED marker returned by suspending code.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public abstract class CoroutineConstants {
    public static final CoroutineSingletons SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;

}
