/*
 * Passes a ScopeOwner and JobKey unchanged to ScopedFactoryBase; adds nothing.
 */
package unnamed;

public final class ScopedFactory extends ScopedFactoryBase {
    public ScopedFactory(ScopeOwner scopeOwner, JobKey jobKey) {
        super(scopeOwner, jobKey);
    }
}
