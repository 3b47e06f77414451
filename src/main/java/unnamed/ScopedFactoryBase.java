package unnamed;

/**
 * A Json format instance (kotlinx Json): its configuration scope and its serializers key.
 */
public abstract class ScopedFactoryBase {
    public final ScopeOwner scope;
    /** The same configuration under the name the serializers read it by. */
    public final ScopeOwner configuration;
    public final JobKey key;

    public ScopedFactoryBase(ScopeOwner scope, JobKey key) {
        this.scope = scope;
        this.configuration = scope;
        this.key = key;
    }
}
