package unnamed;

/**
 * The bound libxposed service (ServiceModuleFactory kind 0): the listener the framework's binder
 * is handed to, holding it in a state flow; the flow holds null while none is bound.
 */
public final class ServiceRef implements RegistryListener {
    public StateFlowImpl flow;
    public SuspendingCollector collector;

    @Override
    public void onServiceBound(RemoteService service) {
        flow.setValue(service);
    }

    /** A dead service is unbound only if it is still the one held. */
    @Override
    public void handleDeath(BinderListener listener) {
        flow.compareAndSet(listener, null);
    }
}
