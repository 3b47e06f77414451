package unnamed;

public final class ReleaseAction implements Callback3 {
    public DialogPresenter owner;
    public final byte kind;

    public ReleaseAction(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        DialogPresenter dialogPresenter = this.owner;
        // Both kinds release the host the same way and return Unit.
        switch (b) {
            case 0:
                dialogPresenter.host.release();
                return unit;
            default:
                dialogPresenter.host.release();
                return unit;
        }
    }
}
