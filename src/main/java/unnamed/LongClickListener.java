/*
 * On long press, schedules a StartupDelayTask on the host's scope if the view model reports the
 * module active; returns true either way, consuming the event.
 */
package unnamed;

import android.view.View;

public final class LongClickListener implements View.OnLongClickListener {
   public SettingsBuilder host;

   @Override
   public final boolean onLongClick(View view) {
      SettingsBuilder settingsBuilder = this.host;
      HostActivity stateFlowAdapter = settingsBuilder.host;
      boolean moduleActive = ((ModuleUiState) stateFlowAdapter.getViewModel().moduleState.getValue()).moduleActive;
      if (moduleActive) {
         ModuleUtils.deferToScopeReady(settingsBuilder.host.scope, null, new StartupDelayTask(2, null), 3);
      }
      return true;
   }
}
