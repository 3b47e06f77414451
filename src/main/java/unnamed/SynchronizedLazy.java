package unnamed;

import java.io.Serializable;

public final class SynchronizedLazy implements Lazy, Serializable {
    public volatile Object value;
    public final Object lock;
    public Initializer initializer;

    public SynchronizedLazy(Initializer initializer) {
        this.initializer = initializer;
        // ProfileInstallerCallback.INSTANCE marks "not computed", so null remains a valid computed
        // value.
        this.value = ProfileInstallerCallback.INSTANCE;
        this.lock = this;
    }

    @Override
    public Object getValue() {
        Object _v = this.value;
        ProfileInstallerCallback uninitialized = ProfileInstallerCallback.INSTANCE;
        if (_v != uninitialized) {
            return _v;
        }
        Object _v2;
        // Re-read under the lock so the initializer runs at most once. It is then dropped,
        // releasing what it references.
        synchronized (this.lock) {
            _v2 = this.value;
            if (_v2 == uninitialized) {
                Initializer pending = this.initializer;
                _v2 = pending.invoke();
                this.value = _v2;
                this.initializer = null;
            }
        }
        return _v2;
    }

    @Override
    public String toString() {
        // Never triggers initialization.
        return this.value != ProfileInstallerCallback.INSTANCE ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }

}
