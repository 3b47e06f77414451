package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在 IO 调度器上执行启动任务并等待其完成。
 */
internal suspend fun startupDelay() {
    // The caller stays suspended until runStartupTask returns, and its thread is not blocked.
    withContext(Dispatchers.IO) {
        runStartupTask()
    }
}
