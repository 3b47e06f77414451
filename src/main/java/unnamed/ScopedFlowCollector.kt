/*
 * Collects each emitted value in a coroutine of its own, first cancelling and joining the previous
 * value's coroutine, so only the latest value's work runs; the job lives in a holder shared across
 * emissions.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ScopedFlowCollector<T>(
    private val jobHolder: StateHolder,
    private val scope: CoroutineScope,
    private val flow: Invoker,
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val previous = jobHolder.job as Job?
        if (previous != null) {
            previous.cancel(SilentCancellationException("Child of the scoped flow was cancelled"))
            previous.join()
        }
        jobHolder.job = scope.launch(start = CoroutineStart.UNDISPATCHED) {
            FlowCollectTask(flow, collector, value).execute()
        }
    }
}
