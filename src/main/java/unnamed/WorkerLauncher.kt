/*
 * Sends each emitted value into a shared channel as an IndexedValue carrying this collector's
 * index, then yields.
 */
package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

internal class WorkerLauncher<T>(
    val scope: Channel<Any?>,
    val index: Int
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        scope.send(IndexedValue(index, value))
        yield()
    }
}
