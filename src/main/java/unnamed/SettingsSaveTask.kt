/*
 * Runs one of three jobs picked by mode. The first restores through IconPackLoader on the IO
 * dispatcher, then recreates the activity or shows a save-failed toast. The second sends a value,
 * and any other mode collects the host's flow sources through mapLatest with ScanCoroutine until
 * the flow ends.
 */
package unnamed

import com.JaltaTix.xposedmodule.R
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.withContext
import kotlin.coroutines.EmptyCoroutineContext

@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class SettingsSaveTask(
    private val mode: Byte,
    private val host: SettingsBuilder,
) {
    suspend fun execute() {
        when (mode) {
            MODE_RESTORE -> {
                val saved = withContext(IoDispatcher.INSTANCE) {
                    IconPackLoader(host, null, 0.toByte()).invokeSuspend(Unit) as Boolean
                }
                if (saved) {
                    host.activity.recreate()
                } else {
                    BaseDialog.showToastRes(host.activity, R.string.save_failed)
                }
            }
            MODE_ALARMS -> sendValue(host)
            else -> {
                val input = host.flowSources
                val combined: Flow<*> = SentinelState(input.upstream, input.downstream, SentinelHandler(3))
                // State-backed flows are already distinct and are used as they are
                val downstream = if (combined !is StateStream) {
                    FlowEmitter().also { it.delegate = combined }
                } else {
                    combined
                }

                // mapLatest cancels the ScanCoroutine work for a value as soon as a newer value
                // arrives.
                val flow = downstream.mapLatest(ScanCoroutine(host.activity, 2.toByte()))
                // Capacity 0 with SUSPEND makes a rendezvous, so upstream waits until each result
                // is taken.
                val operator = flow.buffer(
                    capacity = 0,
                    onBufferOverflow = BufferOverflow.SUSPEND,
                )
                // Suspends execute until the flow completes or the caller is cancelled.
                operator.collect(NoOpHandler.INSTANCE)
            }
        }
    }

    private companion object {
        const val MODE_RESTORE = 0.toByte()
        const val MODE_ALARMS = 1.toByte()
    }
}
