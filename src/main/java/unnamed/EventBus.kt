package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Process-wide event stream; sendValue collects it into an EventReceiver.
 */
object EventBus {
    val events = MutableSharedFlow<Any?>(extraBufferCapacity = 16)
}
