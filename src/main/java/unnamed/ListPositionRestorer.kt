/*
 * Restores a list's scroll position once its content has loaded. restore() awaits the host value
 * into listState, hides the placeholder, passes the states to QueueNodeBase.launchSave, waits on
 * whatever Job contentState then holds, and finally scrolls the list. invoke lets an instance run
 * as a coroutine block.
 */
package unnamed

import android.view.View
import android.widget.ListView
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

internal class ListPositionRestorer(
    val listState: StateHolder,
    val settingsBuilder: SettingsBuilder,
    val placeholderView: TextView,
    val contentState: StateHolder,
    val listView: ListView,
    val scope: ItemSink,
    val headerState: StateHolder,
    val footerState: StateHolder,
    val loadState: StateHolder,
    val keepPosition: Boolean,
    val clearOnLoad: Boolean
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    // QueueNodeBase launches this as a coroutine block; the trailing continuation is unused.
    constructor(listState: StateHolder, settingsBuilder: SettingsBuilder, placeholderView: TextView, contentState: StateHolder, listView: ListView, scope: ItemSink,
                headerState: StateHolder, footerState: StateHolder, loadState: StateHolder, keepPosition: Boolean, clearOnLoad: Boolean, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(listState, settingsBuilder, placeholderView, contentState, listView, scope, headerState, footerState, loadState, keepPosition, clearOnLoad)

    /**
     * Starts restore() directly on the given completion without dispatching. It returns the
     * suspension marker if restore() suspends. The scope argument is ignored.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? = suspend { restore() }.startCoroutineUninterceptedOrReturn(completion)

    internal suspend fun restore() {
        val context = settingsBuilder.arguments

        // Suspends until host completes, so the placeholder stays visible until a value has
        // arrived.
        listState.value = settingsBuilder.host.await()
        placeholderView.visibility = View.GONE
        QueueNodeBase.launchSave(
            scope,
            settingsBuilder,
            contentState,
            listState,
            headerState,
            footerState,
            loadState,
            keepPosition,
            clearOnLoad
        )

        (contentState.value as Job?)?.join()

        // This runs only after the join above returns. With null arguments, both position and
        // offset fall back to 0, which puts the first row at the top edge.
        val initialPosition = context?.getInt("listPosition") ?: 0
        val initialOffset = context?.getInt("listOffset") ?: 0
        listView.setSelectionFromTop(initialPosition, initialOffset)
    }
}
