package unnamed;

public final class ne extends e60 {
    public ne(u8 completion, f9 context) {
        super(completion, context);
    }

    @Override
    public final boolean z(Throwable cause) {
        // o5 causes return true without being passed to v.
        if (cause instanceof o5) {
            return true;
        }
        return v(cause);
    }
}
