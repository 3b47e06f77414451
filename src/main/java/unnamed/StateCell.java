package unnamed;

/** A flag shared by a row's listener and its refresh action. */
public final class StateCell {
    public boolean value;
}
