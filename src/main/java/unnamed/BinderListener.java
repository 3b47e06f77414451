package unnamed;

/**
 * The party whose binder BinderDeathRecipient watches; on its death it is handed to the current
 * RegistryListener.
 */
public interface BinderListener {
}
