package unnamed

import kotlin.coroutines.Continuation

/**
 * The status jobs ServiceModuleFactory launches for a ServiceStore: kind 0 follows the bound
 * service, 1 the settings state, 2 the refresh requests; each hands what it gets to the
 * XposedServiceTask of its kind.
 */
class ServiceJob(
    @JvmField val service: ServiceStore,
    // The launch passes no continuation; the parameter keeps the callers' form.
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @JvmField val kind: Byte,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) {
        val task = XposedServiceTask(kind).also { it.store = service }
        when (kind.toInt()) {
            0 -> service.controller.collector.collect(task)
            1 -> service.settings.stateCollector.collect(task)
            else -> service.settings.refreshEvents.collect(task)
        }
    }
}

/**
 * Launched by XposedServiceTask after each new status with its generation. What the app then
 * checks (the restart-needed flags the status keeps) is not in the tree, so it leaves them as
 * they are.
 */
class ServiceUpdateTask(
    @JvmField val generation: Long,
    @JvmField val store: ServiceStore,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) = Unit
}
