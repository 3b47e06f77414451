package unnamed

import android.widget.TextView
import com.JaltaTix.xposedmodule.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 图标缓存统计刷新协程: 每 2 秒在 IO 线程重新统计一次,
 * 并把摘要显示到传入的行上。
 */
internal suspend fun refreshCacheStats(summary: TitleSummaryRow, builder: SettingsBuilder) {
    // The stats (icon count, cache size in MB) are read on IO. The loop never returns, so only cancelling the coroutine
    // ends the refresh.
    var loader = withContext(Dispatchers.IO) { IconPackLoader(builder, null, 2).invokeSuspend(Unit) as Pair<*, *> }
    while (true) {
        val summaryView: TextView = summary.getSummaryView()
        summaryView.setText(
            builder.getString(R.string.sr_factory_tips) +
                System.lineSeparator() +
                builder.getString(R.string.icon_cache_stats, loader.first, loader.second)
        )
        // The counts are reread every 2 s by building a fresh loader after the wait.
        delay(2000)
        loader = withContext(Dispatchers.IO) { IconPackLoader(builder, null, 2).invokeSuspend(Unit) as Pair<*, *> }
    }
}
