package unnamed

import android.content.Context
import android.net.Uri
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * The app's settings: the module's remote preferences group "config" (through the libxposed
 * service, via ConfigStore2) with the local mirror for the keys ConfigStore2 shares.
 */
class SettingsStore(private val context: Context) {
    @JvmField
    val source = ConfigStore2().apply {
        hostRef = ServiceRef()
        fallbackPrefs = context.getSharedPreferences("ssa_app_preferences_mirror", Context.MODE_PRIVATE)
        valueCache = ConcurrentHashMap<Any, Any>()
        sessionCache = ConcurrentHashMap<Any, Any>()
    }

    fun getValue(key: PreferenceKey): Any? = source.getValue(key)

    /**
     * Writes to the service's preferences; a shared key also goes to the local mirror. With no
     * service bound only shared keys can be kept, so any other key fails.
     */
    fun put(key: PreferenceKey, value: Any) {
        val remote = source.preferences
        val shared = key.name in ConfigStore2.sharedKeys
        check(remote != null || shared) { "No Xposed service bound for ${key.name}" }
        check(remote == null || ConfigStore2.writeValue(remote, key.name, value)) { "Writing ${key.name} failed" }
        if (shared) ConfigStore2.writeValue(source.fallbackPrefs, key.name, value)
        source.valueCache[key.name] = value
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
