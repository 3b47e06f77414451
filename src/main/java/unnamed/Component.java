package unnamed;

/**
 * A registration bound to the handler's owner thread: closing runs resource once. owner is set
 * by the RegistrationScope that holds it and takes it out of that scope on close.
 */
public final class Component implements AutoCloseable {
    public final ProfileInstallHelper handler;
    public Runnable resource;
    public Runnable owner;

    public Component(ProfileInstallHelper handler, Runnable resource) {
        this.handler = handler;
        this.resource = resource;
    }

    @Override
    public final void close() {
        handler.checkOwnerThread();
        Runnable action = resource;
        if (action == null) {
            return;
        }
        resource = null;
        Runnable scopeRemoval = owner;
        owner = null;
        if (scopeRemoval != null) {
            scopeRemoval.run();
        }
        action.run();
    }
}
