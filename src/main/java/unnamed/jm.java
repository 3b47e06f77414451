package unnamed;

public final class jm extends om {
    public ig f;

    @Override
    public final boolean n() {
        return false;
    }

    @Override
    public final void o(Throwable e) {
        // f must be set before o runs.
        this.f.invoke(e);
    }
}
