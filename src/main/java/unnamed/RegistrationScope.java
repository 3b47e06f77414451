/*
 * Lifetime scope that owns a list of Component registrations and closes them all together. Every
 * entry point first checks the owner thread through the handler. register takes a Component only
 * if it still has a resource and no owner, and marks it owned before adding it. setEnabled and
 * setAttached change flags that, together with ready and the closing state, decide isActive. On a
 * real change they advance the notifier guard. close runs once: it shuts both guards, cancels the
 * cleanup runnable, closes each registration, and reports any combined failure to the stored
 * operation.
 */
package unnamed;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RegistrationScope implements AutoCloseable {
    /**
     * Both enabled and attached start false, so isActive stays false until both have been set to
     * true.
     */
    public boolean enabled;
    public boolean attached;
    public boolean closed;
    /**
     * Set at the start of close, before the closed flag, so checkNotClosed rejects calls made
     * while closing is under way.
     */
    public final AtomicBoolean closing = new AtomicBoolean();
    public final ArrayList<Component> registrations = new ArrayList<>();
    public final JobKey lock = new JobKey((byte) 21);
    public final TypedRunnable cleanup;
    public boolean ready;
    public final ProfileInstallHelper handler;
    public final ErrorReporter exceptions;
    public final SequenceGuard notifier;
    public final SequenceGuard closer;

    /**
     * The cleanup runnable points back at this scope. It is the same instance that close removes
     * from the handler. The notifier and closer guards share the scope's handler.
     */
    public RegistrationScope(ProfileInstallHelper handler, Errors operation) {
        TypedRunnable runnable = new TypedRunnable((byte) 5);
        runnable.target = this;
        cleanup = runnable;
        ready = true;
        Objects.requireNonNull(handler);
        this.handler = handler;
        ErrorReporter reporter = new ErrorReporter();
        Objects.requireNonNull(operation);
        reporter.operation = operation;
        exceptions = reporter;
        notifier = new SequenceGuard(handler);
        closer = new SequenceGuard(handler);
    }

    public final boolean isActive() {
        handler.checkOwnerThread();
        // All five conditions must hold. A single false flag, or a scope that is closing or
        // closed, makes the scope inactive.
        return !closing.get() && !closed && enabled && attached && ready;
    }

    /**
     * The Component's own handler also checks the owner thread. A Component whose resource is null
     * is rejected as closed, and one that already has an owner is rejected. Otherwise a
     * DispatchTask3 carrying this scope and the Component becomes its owner.
     */
    public final void register(Component viewHolder) {
        checkNotClosed();
        DispatchTask3 dispatchTask3 = new DispatchTask3((byte) 3);
        dispatchTask3.target = this;
        dispatchTask3.argument = viewHolder;
        viewHolder.handler.checkOwnerThread();
        if (viewHolder.resource != null) {
            if (viewHolder.owner == null) {
                viewHolder.owner = dispatchTask3;
                registrations.add(viewHolder);
                return;
            }
            Errors.throwIllegalState("Registration already has an owner");
            return;
        }
        Errors.throwIllegalState("Registration closed");
    }

    public final void add(Component registration) {
        register(registration);
    }

    @Override
    public final void close() {
        handler.checkOwnerThread();
        closing.set(true);
        if (!closed) {
            closed = true;
            notifier.close();
            closer.close();
            // The list is copied and cleared before any registration is closed, so closing works
            // from a fixed set and the scope keeps no references afterward.
            ArrayList<Component> snapshot = new ArrayList<>(registrations);
            registrations.clear();
            // The operation is read before the finally block below sets it to null, so the report
            // can still reach it.
            Errors errors = exceptions.operation;
            Throwable error;
            // A failure to remove the callback becomes the first error instead of stopping the
            // shutdown.
            try {
                ((Handler) handler.state).removeCallbacks(cleanup);
                error = null;
            } catch (Throwable t) {
                error = t;
            }
            try {
                for (Component registration : snapshot) {
                    // Each registration is closed even if earlier ones threw. All failures are
                    // merged into one Throwable.
                    try {
                        registration.close();
                    } catch (Throwable t) {
                        error = ErrorReporter.combineThrowables(error, t);
                    }
                }
            } finally {
                exceptions.operation = null;
            }
            if (error != null) {
                ErrorReporter.reportFailure(errors, error);
            }
        }
    }

    public final void checkNotClosed() {
        handler.checkOwnerThread();
        if (!closing.get() && !closed) {
            return;
        }
        Errors.throwIllegalState("Scope is closing or closed");
    }

    public final void setEnabled(boolean value) {
        checkNotClosed();
        // Setting a flag to its current value does nothing, so the notifier advances only on real
        // changes.
        if (enabled != value) {
            enabled = value;
            notifier.advance();
        }
    }

    public final void setAttached(boolean value) {
        checkNotClosed();
        if (attached != value) {
            attached = value;
            notifier.advance();
        }
    }
}
