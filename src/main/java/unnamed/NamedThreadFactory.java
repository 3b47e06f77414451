package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The tile renderer's executor threads, with the default executor names; kind tells its two
 * executors apart.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final byte kind;

    public NamedThreadFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return Executors.defaultThreadFactory().newThread(runnable);
    }
}
