package unnamed;

import android.app.Dialog;

import kotlin.jvm.functions.Function0;

/**
 * The action sheets of the settings pages.
 */
public final class SettingsDialogs {
    /**
     * Shows dialog with its card through the page's dialog host; shown is true while it is up and
     * onClosed runs once it is gone.
     */
    public static void showActions(BooleanBox shown, SettingsBuilder builder, Dialog dialog, MaxWidthLinearLayout card,
                                   Function0 onClosed, Function0 onShown) {
        DialogHost host = builder.host.getDialogHost();
        shown.value = true;
        DialogHost.present(host, dialog, card, null, null, SurfaceKind.CONTAINER, onShown, 0);
        dialog.setOnDismissListener(closed -> {
            host.showing.remove(closed);
            shown.value = false;
            onClosed.invoke();
        });
    }
}
