package unnamed;

/** The dialog-button closure of kind 4, under the name NumberInputDialogBuilder builds it by. */
public final class ButtonClickListener extends GenericClosure {
    public ButtonClickListener(byte kind) {
        super(kind);
    }
}
