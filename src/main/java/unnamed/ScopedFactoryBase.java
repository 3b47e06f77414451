package unnamed;

/**
 * A Json format instance (kotlinx Json): its configuration scope and its serializers key.
 */
public abstract class ScopedFactoryBase {
    public final ScopeOwner scope;
    public final JobKey key;

    public ScopedFactoryBase(ScopeOwner scope, JobKey key) {
        this.scope = scope;
        this.key = key;
    }
}
