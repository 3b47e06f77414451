package unnamed;

/**
 * The module status the app shows (ServiceModuleFactory's last kind): kept in state from the bound
 * service (XposedServiceTask) and the settings; its jobs run in scope.
 */
public final class ServiceStore {
    public SettingsStore settings;
    public ServiceRef controller;
    public ScopeHolder scope;
    public StateFlowImpl state;
    public SuspendingCollector collector;
    public long generation;

    /** Rereads the developer mode the status carries. */
    public final void refresh() {
        ModuleUiState current = (ModuleUiState) state.getValue();
        state.setValue(ModuleUiState.copy(current, false, (Boolean) settings.getValue(DevSettingsKeys.enableDevSettings), false, null, null, 0, 61));
    }
}
