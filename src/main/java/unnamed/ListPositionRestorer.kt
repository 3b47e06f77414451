package unnamed

import android.view.View
import android.widget.ListView
import android.widget.TextView
import kotlinx.coroutines.Job

internal class ListPositionRestorer<T>(
    val listState: StateHolder<PagingList<T>>,
    val settingsBuilder: SettingsBuilder<T>,
    val placeholderView: TextView,
    val contentState: StateHolder<Any>,
    val listView: ListView,
    val scope: ItemSink,
    val headerState: StateHolder<Any>,
    val footerState: StateHolder<Any>,
    val loadState: StateHolder<Any>,
    val keepPosition: Boolean,
    val clearOnLoad: Boolean
) {
    internal suspend fun restore() {
        val context = settingsBuilder.arguments

        // Suspends until the host is ready, so the placeholder stays visible until then.
        listState.value = settingsBuilder.host.await()
        placeholderView.visibility = View.GONE
        activity(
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

        // Runs only after the content job has joined, so rows exist to scroll to. A null arguments
        // bundle or an absent key gives 0.
        val initialPosition = context?.getInt("listPosition") ?: 0
        val initialOffset = context?.getInt("listOffset") ?: 0
        listView.setSelectionFromTop(initialPosition, initialOffset)
    }
}
