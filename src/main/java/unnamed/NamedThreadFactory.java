package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Makes threads named name; without a name, threads get the default executor names.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final byte kind;
    public String name;

    public NamedThreadFactory() {
        this.kind = 0;
    }

    public NamedThreadFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        if (this.name == null) {
            return Executors.defaultThreadFactory().newThread(runnable);
        }
        return new Thread(runnable, this.name);
    }
}
