/*
 * Collects one flow, picked by workerIndex, and forwards its values into the shared channel tagged
 * with that index. The remaining counter is shared by all runners, so the channel closes only once
 * every runner has finished.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow

private class WorkerRunner(
    val workers: kotlin.Array<Flow<Any?>>,
    val workerIndex: Int,
    val remaining: AtomicInteger,
    val scope: Channel<Any?>
) {
    suspend fun run() {
        // The finally block decrements the counter even when collection throws, so a failing
        // worker still counts toward closing the channel.
        try {
            val worker: Flow<Any?> = this.workers[this.workerIndex]
            worker.collect(WorkerLauncher(this.scope, this.workerIndex))
        } finally {
            // the last worker to finish closes the channel
            if (this.remaining.decrementAndGet() == 0) {
                this.scope.close()
            }
        }
    }
}
