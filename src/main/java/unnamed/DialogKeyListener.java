/*
 * Dialog key handler that routes the back key to DialogHost.dismiss with the captured state,
 * invoker, hosts, dialog and content layout, passing false as the last argument. All six fields
 * must be set before the dialog receives keys. Every other key returns false, so the dialog's
 * normal key handling still applies to it.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
   public BooleanBox state;
   public BinaryInvoker invoker;
   public DialogHost presenter;
   public Dialog dialog;
   public DialogHost controller;
   public MaxWidthLinearLayout contentLayout;

   @Override
   public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
      BooleanBox state = this.state;
      BinaryInvoker invoker = this.invoker;
      DialogHost presenter = this.presenter;
      Dialog dialog = this.dialog;
      DialogHost controller = this.controller;
      MaxWidthLinearLayout contentLayout = this.contentLayout;
      // back key: dismiss on release, consume both down and up
      if (keyCode == 4) {
         // Action 1 is ACTION_UP. Dismissing only on an uncancelled release means a back press
         // that the system cancels does not close the dialog.
         if (event.getAction() == 1 && !event.isCanceled()) {
            DialogHost.dismiss(state, invoker, presenter, dialog, controller, contentLayout, false);
         }
         // The down event is also consumed, so no other handler sees half of the back gesture.
         return true;
      }
      return false;
   }
}
