/*
 * Debounces a list refresh. DelayedAdapterRefresh passes its fields to refreshAdapter, which
 * waits, rebuilds the filtered and sorted entry list on Default through runFilterSort, stores it
 * in one StateHolder and then tells the BaseAdapter held in the other StateHolder to redraw.
 */
package unnamed

import android.widget.BaseAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The coroutine block QueueNodeBase.launchSave starts: runs refreshAdapter; the trailing continuation is unused. */
internal class DelayedAdapterRefresh(
    val query: String?, val stateHolder: StateHolder, val adapterHolder: StateHolder, val countLimit: List<*>?, val cancelCheck: Boolean,
    val localTypeFilter: Set<String?>?, val sortMode: Boolean, val lang1Filter: Set<String?>?, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * The block starts on the caller's thread with no dispatch. It returns the block's result, or
     * the suspension marker once delay suspends.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { refreshAdapter(query, stateHolder, adapterHolder, countLimit, cancelCheck, localTypeFilter, sortMode, lang1Filter) }
            .startCoroutineUninterceptedOrReturn(completion)
}

private fun String?.isBlankText(): Boolean = isNullOrBlank()

/** Filters and sorts the app entries the way FilterSortCoroutine does, on the caller's thread. */
private fun runFilterSort(items: List<*>?, useCollator: Boolean, query: String?, sortKeys: Set<String?>?, includeHidden: Boolean, hiddenSet: Set<String?>?): List<*> =
    FilterSortCoroutine(items, useCollator, query, sortKeys, includeHidden, hiddenSet, null).invokeSuspend(Unit) as List<*>

/**
 * 延时刷新列表的协程体: query 为空白时延时 40ms, 否则 250ms;
 * 随后在 Default 线程重新计算列表并写回 stateHolder, 最后通知 adapter 刷新。
 */
internal suspend fun refreshAdapter(
    query: String?,
    stateHolder: StateHolder,
    adapterHolder: StateHolder,
    countLimit: List<*>?,
    cancelCheck: Boolean,
    localTypeFilter: Set<String?>?,
    sortMode: Boolean,
    lang1Filter: Set<String?>?,
) {
    // A null or whitespace-only query gets the short 40 ms wait, while a query such as "ab" waits
    // 250 ms; delay is cancellable, so a job cancelled during the wait never recomputes.
    if (query.isBlankText()) {
        delay(40L)
    } else {
        delay(250L)
    }
    val newList = withContext(Dispatchers.Default) {
        // Arguments go by position: countLimit fills items, cancelCheck useCollator,
        // localTypeFilter sortKeys, sortMode includeHidden and lang1Filter hiddenSet.
        runFilterSort(
            countLimit,
            cancelCheck,
            query,
            localTypeFilter,
            sortMode,
            lang1Filter,
        )
    }
    // The list is stored before the adapter is checked, so an empty adapter holder still leaves
    // the new list in place and then throws.
    stateHolder.value = newList
    val adapter = adapterHolder.value ?: throw UninitializedPropertyAccessException("adapter")
    (adapter as BaseAdapter).notifyDataSetChanged()
}
