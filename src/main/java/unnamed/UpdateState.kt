package unnamed

/** The running request and the one waiting behind it, guarded by this object's lock. */
class UpdateRequests {
    @JvmField var current: ChannelRequest? = null
    @JvmField var pending: ChannelRequest? = null
}

/** States the update check publishes to AppGlobals.state. */
class UpdateChecking(@JvmField val manual: Boolean)

class UpdateAvailable(@JvmField val release: ReleaseInfo, @JvmField val channel: ChannelHandle)

object UpdateNewer

object UpdateNone

object UpdateDismissed

enum class VersionComparison { REMOTE_NEWER, LOCAL_NEWER, EQUAL }

/**
 * Fetches the release the request's channel offers, trying each endpoint in turn: ImageCache tag 1
 * (the latest stable release) for the stable channel, tag 2 (the best of the release list,
 * prereleases allowed) for the preview channel.
 */
class ReleaseFetcher(private val request: ChannelRequest) {
    fun fetch(): ReleaseInfo {
        val preview = request.channel == ChannelHandle.PREVIEW
        val endpoints = if (preview) UpdateChecker.releasesEndpoints() else UpdateChecker.latestEndpoints()
        val parse = ImageCache(1, UpdateChecker.INSTANCE, UpdateChecker::class.java, "fetchRelease",
            "fetchRelease(Lunnamed/ReleaseEndpoint;)Lunnamed/ReleaseInfo;", 0, if (preview) 2 else 1)
        return UpdateChecker.firstSuccessful(endpoints, parse) as ReleaseInfo
    }
}
