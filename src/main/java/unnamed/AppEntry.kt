package unnamed

/** An installed app as the app pickers list it; selected marks a system app, the ones the system-app selection takes. */
class AppEntry(@JvmField val packageName: String, @JvmField val label: String) {
    @JvmField
    var selected: Boolean = false
}

/** Every installed app with its label, loaded for the app pickers (ScanCoroutine kind 2). */
@Suppress("UNCHECKED_CAST")
suspend fun HostActivity.await(): List<AppEntry> =
    ScanCoroutine(this, 2).invoke(null) as List<AppEntry>
