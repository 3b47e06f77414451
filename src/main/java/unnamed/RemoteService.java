package unnamed;

import java.util.HashMap;

/** A bound libxposed service and the remote preference groups opened through it. */
public final class RemoteService {
    public XposedServiceProxy service;
    public final HashMap prefsMap = new HashMap();
}
