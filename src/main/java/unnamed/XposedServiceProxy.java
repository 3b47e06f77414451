package unnamed;

import android.os.IBinder;

/**
 * Client side of the framework's io.github.libxposed.service.IXposedService: the binder that
 * callers transact with directly.
 */
public final class XposedServiceProxy {
    public IBinder remote;
}
