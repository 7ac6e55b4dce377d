package j7;

import com.google.gson.internal.NumberLimits;

/**
 * Checks number texts before they are parsed, with Gson's limits on their size.
 */
public final class NumberParser {

    private NumberParser() {
    }

    /** Throws NumberFormatException for a text that is too long or not an integer. */
    public static void checkNumberString(String value) {
        NumberLimits.parseBigInteger(value);
    }
}
