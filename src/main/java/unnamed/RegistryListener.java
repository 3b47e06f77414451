package unnamed;

/**
 * Told when the framework hands in a service and when a registered binder dies
 * (BinderDeathRecipient).
 */
public interface RegistryListener {
    void onServiceBound(RemoteService service);

    void handleDeath(BinderListener listener);
}
