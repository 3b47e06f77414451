package unnamed;

/**
 * A JSON reader over tag (kotlinx StringJsonLexer): the format's scope, the path slots of the
 * current position, and the buffer escaped strings are built in.
 */
public final class ScopedTextBuilder {
    public ScopeOwner scope;
    public SlotTable slots;
    public StringBuilder text;
    public String tag;
}
