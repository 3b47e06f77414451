package unnamed

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.JaltaTix.xposedmodule.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

/**
 * 把设置保存到传入的 uri, 按结果提示保存成功或失败。
 */
internal suspend fun saveFromUri(uri: Uri, context: Context) {
    // Only isFailure picks the toast. The failure's exception is never shown.
    val res = KoinJavaComponent.get<SettingsStore>(SettingsStore::class.java).loadFromUri(uri)
    if (res.isFailure) {
        context.showToastRes(R.string.save_failed)
    } else {
        context.showToastOnMain(context.getString(R.string.save_successful))
    }
}

/**
 * 在 IO 调度器上从 uri 导入背景; 成功时重建界面, 失败时提示导入失败。
 */
internal suspend fun importFromUri(activity: Activity, uri: Uri) {
    // The import runs on IO. The result is handled back on the caller's dispatcher.
    val result = withContext(Dispatchers.IO) {
        importBackground(activity, uri)
    }
    when (result) {
        is SuccessResult -> {
            // The import may finish after the activity is finishing or destroyed. Recreate is
            // skipped then.
            if (!activity.isFinishing && !activity.isDestroyed) {
                activity.recreate()
            }
        }

        is FailureResult -> activity.showToastRes(R.string.background_import_failed)
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * 把收到的值原样交给 sink。
 */
internal suspend fun emitValue(
    sink: FlowCollector<Any?>,
    value: Any?,
) {
    sink.emit(value)
}

/**
 * Imports the image at uri as the module background (TaskDispatcher kind 5): a SuccessResult, or
 * a FailureResult with the reason.
 */
internal fun importBackground(context: Context, uri: Uri): Any? =
    TaskDispatcher(5.toByte()).apply {
        target = context
        container = uri
    }.invoke()
