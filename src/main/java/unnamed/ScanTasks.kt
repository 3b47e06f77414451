package unnamed

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Collects a state or event flow for its subject: each value received makes a settings page run
 * its registered refresh actions (kind 3, SettingsBuilder.sendValue); other subjects only take the
 * values in.
 */
class StateCollector(private val subject: Any?, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        (subject as? SettingsBuilder)?.runActions()
    }
}

/**
 * ScanCoroutine kind 2: reads the label of every installed app in parallel, giving its entry
 * (system apps marked selected) in the order of the list.
 */
class AppScanTask(
    private val apps: List<ApplicationInfo>,
    private val packageManager: PackageManager,
    private val kind: Int,
) : suspend (CoroutineScope) -> List<AppEntry> {
    override suspend fun invoke(scope: CoroutineScope): List<AppEntry> = apps.map { app ->
        scope.async(Dispatchers.IO) {
            AppEntry(app.packageName, app.loadLabel(packageManager).toString())
                .apply { selected = app.flags and ApplicationInfo.FLAG_SYSTEM != 0 }
        }
    }.awaitAll()
}

/**
 * ScanCoroutine's default kind: runs every action of the list concurrently and waits for all.
 */
class ListScanTask(private val actions: List<*>, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (action in actions) {
            scope.launch { (action as ScanHolder).action() }
        }
    }
}

/** One unit of work ScanCoroutine kind 4 runs. */
fun interface ScanHolder {
    suspend fun action()
}
