package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class MainViewModel(private val repository: AppRepository) : ViewModel() {
    @JvmField
    val moduleState = repository.state

    /** The settings page the bar shows. */
    @JvmField
    val pageState = MutableStateFlow(SectionGroup.Home)

    fun refresh() = repository.refresh()
}
