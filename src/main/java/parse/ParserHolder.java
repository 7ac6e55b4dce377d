/*
 * Holds two parser references that are null after either constructor; the int constructor ignores
 * its argument.
 */
package parse;

public final class ParserHolder {

    public Address.Parser primaryParser;
    public Amount.DataProcessor secondaryParser;

    public ParserHolder() {
        primaryParser = null;
        secondaryParser = null;
    }

    public ParserHolder(int unused) {
    }
}
