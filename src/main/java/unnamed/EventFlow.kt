package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow

// A shared flow of events with no replay that drops the oldest buffered event when full
// (kotlinx SharedFlowImpl with DROP_OLDEST). bufferCapacity must be set before the first use.
class EventFlow : MutableSharedFlow<Any?> {
    @JvmField
    var bufferCapacity = 0

    private val flow by lazy { MutableSharedFlow<Any?>(0, bufferCapacity, BufferOverflow.DROP_OLDEST) }

    override val replayCache: List<Any?> get() = flow.replayCache
    override val subscriptionCount: StateFlow<Int> get() = flow.subscriptionCount

    override suspend fun collect(collector: FlowCollector<Any?>): Nothing = flow.collect(collector)

    override suspend fun emit(value: Any?) = flow.emit(value)

    override fun tryEmit(value: Any?): Boolean = flow.tryEmit(value)

    @kotlinx.coroutines.ExperimentalCoroutinesApi
    override fun resetReplayCache() = flow.resetReplayCache()
}
