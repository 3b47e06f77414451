package unnamed;

/**
 * A float that a callee can write back.
 */
public final class FloatRef {
    public float value;
}
