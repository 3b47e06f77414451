/*
 * InsetsCallbackBase whose applyInsets ignores the insets it is given.
 */
package unnamed;

public class EmptyCallbackBase extends InsetsCallbackBase {
    @Override
    public void applyInsets(WindowInsetsCompat insets) {}
}
