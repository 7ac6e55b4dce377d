/*
 * Parses a run of decimal digits into a value and the index just past them. It returns null for an
 * empty range, for a first character that is not a digit, or for a value above Integer.MAX_VALUE.
 */
package parse;

public final class ParsedLong {

    public final long value;
    public final int endIndex;

    public ParsedLong(long value, int endIndex) {
        this.value = value;
        this.endIndex = endIndex;
    }

    /**
     * Example: "42px" parsed from index 0 gives value 42 and endIndex 2; the check after each
     * digit keeps the long far from overflow.
     */
    public static ParsedLong parse(String s, int start, int end) {
        if (start >= end) {
            return null;
        }

        long value = 0L;
        int pos = start;
        while (pos < end) {
            int c = s.charAt(pos);
            if (c >= '0' && c <= '9') {
                value = value * 10L + (long) (c - '0');
                if (value > Integer.MAX_VALUE) {
                    return null;
                }
                pos++;
            } else {
                break;
            }
        }

        if (pos == start) {
            return null;
        }

        return new ParsedLong(value, pos);
    }
}
