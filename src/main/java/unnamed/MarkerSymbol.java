package unnamed;

/**
 * A unique marker value, compared by identity; its name is for debugging.
 */
public final class MarkerSymbol implements Outcome {
    public final String symbol;

    public MarkerSymbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public final String toString() {
        return '<' + this.symbol + '>';
    }
}
