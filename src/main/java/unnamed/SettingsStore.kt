package unnamed

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * The app's settings repository (ServiceModuleFactory kind 1): the module's remote preferences
 * group "config" (through the libxposed service, via the mirror RemoteConfigStore) with the
 * local mirror for the keys RemoteConfigStore shares; state holds the settings the app has cached,
 * changed on every put, and refresh() asks the module status to be reread.
 */
class SettingsStore {
    lateinit var context: Context
    lateinit var source: RemoteConfigStore
    lateinit var state: StateFlowImpl
    lateinit var stateCollector: SuspendingCollector
    lateinit var refreshChannel: Channel<Any?>
    lateinit var refreshEvents: FlowEmitterAdapter
    lateinit var messageChannel: Channel<Any?>
    lateinit var messages: FlowEmitterAdapter

    fun initialState(): Map<Any?, Any?> = HashMap(source.valueCache)

    fun refresh() {
        refreshChannel.trySend(Unit)
    }

    fun getValue(key: PreferenceKey): Any? = source.getValue(key)

    /**
     * Writes to the service's preferences; a shared key also goes to the local mirror. With no
     * service bound only shared keys can be kept, so any other key fails.
     */
    fun put(key: PreferenceKey, value: Any) {
        val remote = source.preferences
        val shared = key.name in RemoteConfigStore.sharedKeys
        check(remote != null || shared) { "No Xposed service bound for ${key.name}" }
        check(remote == null || RemoteConfigStore.writeValue(remote, key.name, value)) { "Writing ${key.name} failed" }
        if (shared) RemoteConfigStore.writeValue(source.fallbackPrefs, key.name, value)
        source.valueCache[key.name] = value
        state.setValue(initialState())
    }

    /** Writes every stored setting to uri as one JSON object (string sets as arrays). */
    @JvmName("loadFromUri")
    suspend fun loadFromUri(uri: Uri): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val backup = JSONObject()
            for ((key, value) in (source.preferences ?: source.fallbackPrefs).all) {
                backup.put(key, if (value is Set<*>) JSONArray(value) else value)
            }
            context.contentResolver.openOutputStream(uri)!!.use { it.write(backup.toString(2).toByteArray()) }
        }
    }

    /** Reads a JSON backup from uri and stores all of its settings. */
    @JvmName("readUri")
    suspend fun readUri(uri: Uri): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val backup = JSONObject(context.contentResolver.openInputStream(uri)!!.use { String(it.readBytes()) })
            val values = LinkedHashMap<String, Any?>()
            for (key in backup.keys()) {
                val value = backup.get(key)
                values[key] = if (value is JSONArray) (0 until value.length()).mapTo(HashSet()) { value.getString(it) } else value
            }
            source.saveAll(values)
        }
    }
}
