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
     * Starts an update check for the app appInfo gives, or queues it behind the running one
     * (checkForUpdate starts the queued request when the running one ends).
     */
    @JvmStatic
    fun refresh(context: Context, appInfo: () -> AppInfo, manual: Boolean) {
        val request = UpdateRequest(manual, appInfo())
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
            scope.launch { checkForUpdate(request, appInfo, context) }
        }
    }
}
