/*
 * Runs one suspending job chosen by arity, casting subject to the type that job needs: settings or
 * remote-config collection, an icon scan inside a service, an installed-app or list scan in a
 * child scope, or a holder action. A subject of the wrong type for the arity fails with
 * ClassCastException.
 */
package unnamed

import android.app.Service
import android.content.Context
import com.JaltaTix.xposedmodule.utils.sr.IconScanService
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.coroutineScope

class ScanCoroutine(
    @JvmField var subject: Any?,
    @JvmField val arity: Byte,
) : suspend (Any?) -> Any? {

    /** The context of the running call, read by IconScanService to check its job. */
    @JvmField
    var context: CoroutineContext = EmptyCoroutineContext

    /**
     * The no-argument form uses arity 5 and no subject, so invoke takes the else branch and needs
     * a List as its input.
     */
    constructor() : this(null, 5)

    override suspend fun invoke(input: Any?): Any? {
        return when (this.arity.toInt()) {
            0x0 -> {
                val settings = this.subject as SettingsStore
                settings.source.configSource.collect(StateCollector(settings, 0))
            }
            0x1 -> {
                val service = this.subject as IconScanService
                val scanning = service.scanStarted
                // Set before runIconScan, which receives this object, so the context is in place
                // for the whole scan.
                context = kotlin.coroutines.coroutineContext
                // The finally block clears the flag and stops the service even if runIconScan throws
                // or the coroutine is cancelled.
                try {
                    service.runIconScan(this@ScanCoroutine)
                } finally {
                    scanning.set(false)
                    service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
                    service.stopSelf()
                }
                kotlin.Unit
            }
            0x2 -> {
                val packageManager = (this.subject as Context).applicationContext.packageManager
                // Flag 0 asks for no extra metadata; coroutineScope returns only after AppScanTask
                // and any children it starts have finished.
                val installedApplications = packageManager.getInstalledApplications(0)
                coroutineScope(AppScanTask(installedApplications, packageManager, 2))
            }
            0x3 -> {
                val store = this.subject as RemoteConfigStore
                store.configSource.collect(StateCollector(store, 2))
            }
            0x4 -> {
                (this.subject as ScanHolder).action()
                kotlin.Unit
            }
            else -> {
                coroutineScope(ListScanTask(input as List<*>, 4))
                kotlin.Unit
            }
        }
    }
}
