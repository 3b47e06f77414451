package unnamed;

import android.os.RemoteException;

/** A RemoteException of the Xposed service, unchecked so it can pass through Function.apply. */
public final class RemoteServiceException extends RuntimeException {
    public RemoteServiceException(RemoteException cause) {
        super("Xposed service call failed", cause);
    }
}
