/*
 * When the watched binder dies, this recipient hands its stored listener to
 * RegistryHolder.currentListener.handleDeath; listener must be set before the recipient is
 * registered.
 */
package unnamed;

import android.os.IBinder;

public final class BinderDeathRecipient implements IBinder.DeathRecipient {
    public final byte kind;
    public BinderListener listener;

    public BinderDeathRecipient(byte b) {
        this.kind = b;
    }

    @Override
    public final void binderDied() {
        byte b = this.kind;
        BinderListener listener = this.listener;
        // Both branches run the same call, so the kind value does not change the result.
        switch (b) {
            case 0:
                RegistryHolder.currentListener.handleDeath(listener);
                return;
            default:
                RegistryHolder.currentListener.handleDeath(listener);
                return;
        }
    }
}
