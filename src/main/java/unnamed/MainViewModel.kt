package unnamed

import androidx.lifecycle.ViewModel

class MainViewModel(private val repository: AppRepository) : ViewModel() {
    @JvmField
    val moduleState = repository.state

    fun refresh() = repository.refresh()
}
