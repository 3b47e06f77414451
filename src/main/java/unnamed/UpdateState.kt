package unnamed

import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

/** The app whose releases are checked. */
class AppInfo(@JvmField val packageName: String) {
    companion object {
        private val known = java.util.concurrent.ConcurrentHashMap<String, AppInfo>()

        /** One AppInfo per package: checkForUpdate tells a request's app by identity. */
        @JvmStatic
        fun of(packageName: String): AppInfo = known.getOrPut(packageName) { AppInfo(packageName) }
    }
}

/** One update check; manual when the user asked for it. */
class UpdateRequest(@JvmField val manual: Boolean, @JvmField val appInfo: AppInfo)

/** The running request and the one waiting behind it, guarded by this object's lock. */
class UpdateRequests {
    @JvmField var current: UpdateRequest? = null
    @JvmField var pending: UpdateRequest? = null
}

/** States the update check publishes to AppGlobals.state. */
class UpdateChecking(@JvmField val manual: Boolean)

class UpdateAvailable(@JvmField val release: ReleaseInfo, @JvmField val appInfo: AppInfo)

object UpdateNewer

object UpdateNone

object UpdateDismissed

enum class VersionComparison { REMOTE_NEWER, LOCAL_NEWER, EQUAL }

/**
 * Fetches the latest stable release, trying each endpoint in turn. Drafts, prereleases and tags
 * that are not a plain version are refused, as ImageCache tag 1 does for its callers.
 */
class ReleaseFetcher(private val request: UpdateRequest) {
    fun fetch(): ReleaseInfo = UpdateChecker.firstSuccessful(UpdateChecker.latestEndpoints()) { endpoint ->
        val json = try {
            JSONObject(UpdateChecker.fetchReleaseJson(endpoint as ReleaseEndpoint))
        } catch (e: JSONException) {
            throw IOException("Invalid GitHub release response", e)
        }
        if (json.optBoolean("draft") || json.optBoolean("prerelease")) {
            throw IOException("GitHub returned a non-stable release from the latest endpoint")
        }
        val tag = json.optString("tag_name").trim()
        if (tag.isEmpty()) throw IOException("GitHub release has no tag_name")
        val version = Version.parse(tag)
        if (version == null || version.preRelease != null) {
            throw IOException("GitHub latest release has an unsupported tag: $tag")
        }
        UpdateChecker.parseRelease(json, tag, false)
    } as ReleaseInfo
}
