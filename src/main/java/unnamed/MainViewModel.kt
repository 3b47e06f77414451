/*
 * Screen state holder that exposes the module state of a ServiceStore and tracks the selected
 * settings page.
 */
package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class MainViewModel(private val status: ServiceStore) : ViewModel() {
    @JvmField
    val moduleState = status.state

    /** The settings page the bar shows. */
    @JvmField
    val pageState = MutableStateFlow(SectionGroup.Home)

    /**
     * Delegates to the store, whose new state reaches collectors through moduleState.
     */
    fun refresh() = status.refresh()
}
