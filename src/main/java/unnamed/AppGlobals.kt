package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Process-wide update-check state. */
object AppGlobals {
    @JvmField
    val state = MutableStateFlow<Any?>(UpdateNone)
    @JvmField
    val requests = UpdateRequests()
    @JvmField
    @Volatile
    var forced = false
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun getState(): Any? = state.value

    /**
     * Starts an update check on the channel [channel] gives (the stored update_channel), or queues
     * it behind the running one (checkForUpdate starts the queued request when the running one ends).
     */
    @JvmStatic
    fun refresh(context: Context, channel: () -> ChannelHandle, manual: Boolean) {
        val request = ChannelRequest().also { it.channel = channel(); it.manual = manual }
        val start = synchronized(requests) {
            if (requests.current == null) {
                requests.current = request
                true
            } else {
                requests.pending = request
                false
            }
        }
        if (start) {
            scope.launch { checkForUpdate(request, channel, context) }
        }
    }
}
