package unnamed

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.JaltaTix.xposedmodule.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Resolves the typed color input off the main thread and shows either an
 * error message or the resulting color details in [container].
 */
internal suspend fun showColorInput(
    status: TextView,
    settings: SettingsBuilder,
    container: LinearLayout,
    input: String,
) {
    // Any failure from resolveColorInput is treated the same as an unresolvable input.
    val result = withContext(Dispatchers.IO) {
        settings.resolveColorInput(input)
    }.getOrNull()
    if (result == null) {
        status.text = settings.getString(R.string.color_input_invalid)
    } else {
        val title = result.title
        settings.host.titleView?.text = title
        val content = buildColorInputContent(settings, result)
        container.removeAllViews()
        // -1 is MATCH_PARENT, so the content fills the container in both directions.
        container.addView(content, LinearLayout.LayoutParams(-1, -1))
    }
}

/**
 * Fetches the release of [request]'s channel, publishes the resulting state
 * and stores the time of a successful check.
 *
 * Only the request that still owns the current slot publishes its result;
 * a pending request for the stored channel is started afterwards.
 */
internal suspend fun checkForUpdate(
    request: ChannelRequest,
    channel: () -> ChannelHandle,
    ctx: Context,
) {
    AppGlobals.state.value = UpdateChecking(request.manual)
    val fetched = runCatching {
        withContext(Dispatchers.IO) {
            ReleaseFetcher(request).fetch()
        }
    }
    val requestInfo = request.channel
    val info = channel()
    val requests = AppGlobals.requests
    val owned: Boolean
    val next: ChannelRequest?
    synchronized(requests) {
        var current = requests.current
        // Ownership is checked by reference identity on the channel.
        val wasCurrent = current?.channel === requestInfo
        // Publishes only if still current and the stored channel has not changed since the
        // request was made.
        owned = wasCurrent && requestInfo === info
        // Release this request's slot
        if (wasCurrent) {
            requests.current = null
            current = null
        }
        // Promote a pending request if it targets the stored channel
        next = if (current == null) {
            val pending = requests.pending
            requests.pending = null
            if (pending?.channel === info) {
                requests.current = pending
                pending
            } else {
                null
            }
        } else {
            null
        }
    }
    if (owned) {
        val notify = request.manual || AppGlobals.forced
        // The forced flag is consumed by whichever request publishes first.
        AppGlobals.forced = false
        if (fetched.isSuccess) {
            val result = fetched.getOrThrow()
            val prefs = ctx.getSharedPreferences("github_release_updates", Context.MODE_PRIVATE)
            // The timestamp is per channel and written only on a successful fetch.
            prefs.edit().putLong("last_successful_check_ms_" + request.channel.betaCode, System.currentTimeMillis()).apply()
            // If either version fails to parse, comparison stays null and no update is offered.
            val comparison = Version.parse(result.tag)?.let { remote ->
                Version.parse("1.1.0")?.let { local ->
                    val cmp = remote.compareTo(local)
                    if (cmp > 0) VersionComparison.REMOTE_NEWER
                    else if (cmp < 0) VersionComparison.LOCAL_NEWER
                    else VersionComparison.EQUAL
                }
            }
            val state = if (comparison == VersionComparison.REMOTE_NEWER) {
                UpdateAvailable(result, request.channel)
            } else {
                if (notify) UpdateNewer else UpdateNone
            }
            AppGlobals.state.value = state
        } else {
            // A failed fetch is surfaced only for manual or forced checks.
            val state = if (notify) {
                UpdateDismissed
            } else {
                UpdateNone
            }
            AppGlobals.state.value = state
        }
    }
    if (next != null) {
        // Launched after the lock is released, as a separate coroutine.
        AppGlobals.scope.launch {
            checkForUpdate(next, channel, ctx)
        }
    }
}

/**
 * Starts the automatic update check when its switch (About) is on; the home screen calls it as the
 * app opens.
 */
fun startAutoUpdateCheck(host: HostActivity) {
    if (host.prefs.getValue(ModuleSettings.autoUpdateCheckSetting) == true) {
        AppGlobals.refresh(host.applicationContext, { ProfileInstallerCallback.findByName(host.prefs.getValue(ModuleSettings.updateChannelSetting) as String) }, false)
    }
}

/**
 * While a screen is shown: a release the update check found is shown once as the release dialog
 * (TaskDispatcher's last kind), and the state goes back to none (HookDispatchTask kind 14).
 */
suspend fun showFoundRelease(settings: SettingsBuilder) {
    AppGlobals.state.collect { state ->
        if (state is UpdateAvailable) {
            HookDispatchTask(14).invoke()
            TaskDispatcher(19).also { it.target = settings; it.container = state.release }.invoke()
        }
    }
}
