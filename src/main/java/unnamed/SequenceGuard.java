/*
 * Closable counter bound to an owner whose thread check runs on construction, advance and close.
 * advance raises version by one, and after close it calls Errors.throwIllegalState instead.
 */
package unnamed;

import java.util.Objects;

public final class SequenceGuard implements AutoCloseable
{
    public boolean closed;
    public final ProfileInstallHelper owner;
    public long version;

    public SequenceGuard(final ProfileInstallHelper owner) {
        Objects.requireNonNull(owner);
        this.owner = owner;
        owner.checkOwnerThread();
        this.version = 0L;
    }

    public void advance() {
        this.owner.checkOwnerThread();
        if (!this.closed) {
            final long version = this.version;
            // At Long.MAX_VALUE the version restarts at 0 instead of overflowing to
            // Long.MIN_VALUE.
            if (version == Long.MAX_VALUE) {
                this.version = 0L;
                return;
            }
            this.version = version + 1L;
        }
        else {
            Errors.throwIllegalState("Closed domain");
        }
    }

    @Override
    public void close() {
        this.owner.checkOwnerThread();
        this.closed = true;
    }
}
