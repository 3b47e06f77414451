/*
 * Final BaseDialog subclass that adds no members of its own.
 */
package unnamed;

public final class PrefsBase extends BaseDialog {
}
