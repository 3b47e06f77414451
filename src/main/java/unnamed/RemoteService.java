package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;

/** A bound libxposed service and the remote preference groups opened through it. */
public final class RemoteService implements BinderListener {
    public XposedServiceProxy service;
    public final HashMap prefsMap = new HashMap();

    /** The libxposed API version the framework serves (IXposedService transaction 2). */
    public int getFrameworkVersionCode() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("io.github.libxposed.service.IXposedService");
            service.remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } catch (RemoteException e) {
            throw new RemoteServiceException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
