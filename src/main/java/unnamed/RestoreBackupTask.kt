package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.JaltaTix.xposedmodule.R
import com.JaltaTix.xposedmodule.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.system.exitProcess

/** The coroutine block TaskDispatcher kind 11 starts (its only kind, 1): checkRoot with the page and the command. */
internal class RestoreBackupTask(
    private val host: SettingsBuilder, private val command: String, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, val kind: Byte,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { checkRoot(host, command) }.startCoroutineUninterceptedOrReturn(completion)
}

/**
 * 从 uri 恢复备份: 失败时提示"恢复备份失败";
 * 成功时提示成功, 500ms 后以新任务重新打开 MainActivity 并结束进程。
 */
internal suspend fun restoreBackup(
    uri: Uri,
    context: Context,
) {
    val store = KoinJavaComponent.get<SettingsStore>(SettingsStore::class.java)
    when {
        // readUri runs once, and its result alone decides the branch.
        store.readUri(uri).isFailure -> context.showToastRes(R.string.restore_failed)
        else -> {
            context.showToastRes(R.string.restore_successful)
            // The pause gives the success toast time to show before the process exits.
            delay(500L)
            // NEW_TASK lets a non-activity context start it. CLEAR_TASK drops the old back stack.
            val intent = Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
            // The process ends right after startActivity, so the relaunched activity runs in a new
            // process.
            exitProcess(0)
        }
    }
}

/**
 * 在 IO 调度器上执行传入的命令, 300ms 后提示 R.string.no_root。
 */
internal suspend fun checkRoot(host: SettingsBuilder, command: String) {
    withContext(Dispatchers.IO) {
        runRootCommand(command)
    }
    delay(300L)
    // The no_root toast is shown whatever runRootCommand did, 300ms after it returns.
    host.context.showToastRes(R.string.no_root)
}

/**
 * Runs the command through su and waits for it; a device without root fails silently.
 */
internal fun runRootCommand(command: String) {
    runCatching { Runtime.getRuntime().exec(arrayOf("su", "-c", command)).waitFor() }
}

/** The activity a settings page is built in. */
private val SettingsBuilder.context: Context
    get() = host
