package unnamed;

/**
 * One argument of a hooked call: reads and replaces state's argument at index.
 */
public final class ArgumentRef {
    public final byte kind;
    public HookChainState state;
    public int index;

    public ArgumentRef(byte kind) {
        this.kind = kind;
    }

    public final void set(Object value) {
        state.getArgumentArray()[index] = value;
    }
}
