package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

/**
 * 在 IO 调度器上执行启动任务并等待其完成。
 */
internal suspend fun startupDelay() {
    // The caller stays suspended until runStartupTask returns, and its thread is not blocked.
    withContext(Dispatchers.IO) {
        runStartupTask()
    }
}

/**
 * Restarts System UI in a root shell (the module-status row's long press), then rereads the
 * module status.
 */
private fun runStartupTask() {
    QueueNodeBase.runSuCommand("killall com.android.systemui")
    KoinJavaComponent.get<AppRepository>(AppRepository::class.java).refresh()
}

/** The coroutine block LongClickListener launches (kind 2): runs startupDelay. */
class StartupDelayTask(
    @JvmField val kind: Int,
    // The launch passes no continuation; the parameter keeps the callers' form.
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) = startupDelay()
}
