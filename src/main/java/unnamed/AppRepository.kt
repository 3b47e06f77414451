package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** The module status shown in the app; no Xposed service is bound until one reports itself. */
class AppRepository(private val store: SettingsStore) {
    @JvmField
    val state: MutableStateFlow<ModuleUiState> = MutableStateFlow(initialState())

    fun initialState(): ModuleUiState = ModuleUiState(false, store.getValue(DevSettingsKeys.enableDevSettings) as Boolean, true, null, "Xposed", 0)

    /** Rereads the settings the status carries (developer mode). */
    fun refresh() {
        val current = state.value
        state.value = ModuleUiState.copy(current, false, initialState().devMode, false, null, null, 0, 61)
    }
}
