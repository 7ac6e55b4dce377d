package coroutine.frame;

/**
 * A marker value (see Symbols): compared by identity; its name is only for debugging.
 */
public final class Symbol {
    public final String symbol;

    public Symbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
