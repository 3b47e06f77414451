package unnamed;

/** A binding handle that no longer names a live binding of an open scope. */
public final class StaleBindingException extends IllegalStateException {
    public StaleBindingException(String message) {
        super(message);
    }
}
