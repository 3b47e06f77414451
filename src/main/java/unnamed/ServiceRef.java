package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Holds the bound libxposed service; empty while none is bound. */
public final class ServiceRef {
    public final AtomicReference<RemoteService> ref = new AtomicReference<>();
}
