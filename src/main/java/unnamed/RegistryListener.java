package unnamed;

/**
 * Told when a registered binder dies (BinderDeathRecipient).
 */
public interface RegistryListener {
    void handleDeath(BinderListener listener);
}
