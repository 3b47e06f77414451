package unnamed;

/**
 * A captured variable that lambdas share and change (kotlin's Ref.ObjectRef).
 */
public final class StateHolder {
    public Object value;
}
