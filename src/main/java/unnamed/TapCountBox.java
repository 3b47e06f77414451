package unnamed;

/** The count of quick taps on the About header. */
public final class TapCountBox {
    public int value;
}
