package unnamed;

/** What a query takes from its scope under the scope's lock: loader, scope id and member lookup. */
public final class ScopeSnapshot {
    public Object classLoader;
    public Object scopeId;
    public Object memberLookup;
}
