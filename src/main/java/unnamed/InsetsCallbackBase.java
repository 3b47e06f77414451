package unnamed;

/**
 * Receives each new insets snapshot of a window.
 */
public abstract class InsetsCallbackBase {
    public abstract void applyInsets(WindowInsetsCompat insets);
}
