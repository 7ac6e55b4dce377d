/*
 * Parses a decimal float from a substring. Digits accumulate into a long mantissa plus a base-ten
 * exponent, an optional exponent suffix is added, and the result is scaled through the power
 * tables. Rejected input returns NaN. On success, position is left at the first unconsumed
 * character so a caller can continue scanning.
 */
package parse;

public final class ParsedFloat {

    /**
     * Float powers from 1e0 to 1e38, indexed by exponent; 1e38 is near the largest finite float.
     */
    public static final float[] POWERS_OF_TEN = new float[]{
        1e0f, 1e1f, 1e2f, 1e3f, 1e4f, 1e5f, 1e6f, 1e7f, 1e8f, 1e9f,
        1e10f, 1e11f, 1e12f, 1e13f, 1e14f, 1e15f, 1e16f, 1e17f, 1e18f, 1e19f,
        1e20f, 1e21f, 1e22f, 1e23f, 1e24f, 1e25f, 1e26f, 1e27f, 1e28f, 1e29f,
        1e30f, 1e31f, 1e32f, 1e33f, 1e34f, 1e35f, 1e36f, 1e37f, 1e38f
    };

    /**
     * Powers from 1e0 down to 1e-38, indexed by the negated exponent; smaller scales are reached
     * by the loop near the end.
     */
    public static final float[] NEGATIVE_POWERS_OF_TEN = new float[]{
        1.0f, 1e-1f, 1e-2f, 1e-3f, 1e-4f, 1e-5f, 1e-6f, 1e-7f, 1e-8f, 1e-9f,
        1e-10f, 1e-11f, 1e-12f, 1e-13f, 1e-14f, 1e-15f, 1e-16f, 1e-17f, 1e-18f, 1e-19f,
        1e-20f, 1e-21f, 1e-22f, 1e-23f, 1e-24f, 1e-25f, 1e-26f, 1e-27f, 1e-28f, 1e-29f,
        1e-30f, 1e-31f, 1e-32f, 1e-33f, 1e-34f, 1e-35f, 1e-36f, 1e-37f, 1e-38f
    };

    /**
     * Index into the input where parsing stopped; read it after parseFloat to resume scanning.
     */
    public int position;

    public final float parseFloat(String input, int startIndex, int endIndex) {
        this.position = startIndex;
        if (startIndex >= endIndex) {
            return Float.NaN;
        }

        boolean negative = false;
        char signChar = input.charAt(startIndex);
        switch (signChar) {
            // A minus sign records the sign and falls through to the plus case, so either sign
            // advances past one character.
            case '-': {
                negative = true;
                // intentional fall-through
            }
            case '+': {
                this.position++;
                break;
            }
            default:
                break;
        }

        int digitsStart = this.position;

        long mantissa = 0L;
        int significantDigits = 0;
        int exponent = 0;
        // Zeros after the first significant digit are held back. They are folded into the mantissa
        // only when a later nonzero digit arrives, so trailing zeros never enter it.
        int pendingZeros = 0;
        int leadingZeros = 0;
        int decimalPoint = 0;
        boolean hasDecimal = false;

        while (this.position < endIndex) {
            char c = input.charAt(this.position);
            if (c == '0') {
                if (significantDigits == 0) {
                    leadingZeros++;
                } else {
                    pendingZeros++;
                }
            } else if (c >= '1' && c <= '9') {
                significantDigits += pendingZeros;
                while (pendingZeros > 0) {
                    // Checking before each multiply keeps the long from overflowing; an over-long
                    // mantissa returns NaN.
                    if (mantissa > (Long.MAX_VALUE / 10L)) {
                        return Float.NaN;
                    }
                    mantissa *= 10L;
                    pendingZeros--;
                }

                if (mantissa > (Long.MAX_VALUE / 10L)) {
                    return Float.NaN;
                }
                mantissa = mantissa * 10L + (long) (c - '0');
                significantDigits++;

                // At exactly Long.MAX_VALUE / 10, a final digit of 8 or 9 wraps the long negative,
                // which this check catches.
                if (mantissa < 0L) {
                    return Float.NaN;
                }
            } else if (c == '.' && !hasDecimal) {
                // The offset counts every character since the sign, leading zeros included; the
                // exponent formula later subtracts those zeros.
                decimalPoint = this.position - digitsStart;
                hasDecimal = true;
            } else {
                break;
            }
            this.position++;
        }

        // A point with no digit after it, as in "1.", is rejected.
        if (hasDecimal && this.position - digitsStart == decimalPoint + 1) {
            return Float.NaN;
        }

        // Input made only of zeros, such as "0" or "0.00", counts as one significant digit and
        // yields zero; a bare "-" has no digits and is NaN.
        if (significantDigits == 0) {
            if (leadingZeros == 0) {
                return Float.NaN;
            }
            significantDigits = 1;
        }

        if (hasDecimal) {
            // Example: for "12.50", the point is at offset 2 and there are three significant
            // digits, because the trailing zero stays pending. That gives exponent -1, and 125 x
            // 0.1 = 12.5. For "0.05", the exponent is 1 - 2 - 1 = -2.
            exponent = decimalPoint - leadingZeros - significantDigits;
        } else {
            // trailing zeros of an integer part scale the mantissa
            exponent = pendingZeros;
        }

        if (this.position < endIndex) {
            char exponentChar = input.charAt(this.position);
            // An 'e' or 'E' starts an exponent; an 'e' that ends the range is NaN.
            if (exponentChar == 'e' || exponentChar == 'E') {
                this.position++;
                if (this.position == endIndex) {
                    return Float.NaN;
                }

                boolean skipExponent = false;
                boolean negativeExponent = false;
                exponentChar = input.charAt(this.position);
                switch (exponentChar) {
                    case '+':
                        negativeExponent = false;
                        this.position++;
                        // skipExponent remains false
                        break;
                    case '-':
                        negativeExponent = true;
                        this.position++;
                        // skipExponent remains false
                        break;
                    case '0':
                    case '1':
                    case '2':
                    case '3':
                    case '4':
                    case '5':
                    case '6':
                    case '7':
                    case '8':
                    case '9':
                        skipExponent = false;
                        break;
                    default:
                        // Any other character means there is no exponent. Position steps back onto
                        // the 'e', so "1ex" parses as 1 with position left at the 'e'.
                        this.position--;
                        skipExponent = true;
                        break;
                }

                if (!skipExponent) {
                    int exponentStart = this.position;
                    int exponentValue = 0;
                    while (this.position < endIndex) {
                        exponentChar = input.charAt(this.position);
                        if (exponentChar >= '0' && exponentChar <= '9') {
                            // Stopping before the accumulator nears Integer.MAX_VALUE keeps it
                            // from overflowing; longer exponents return NaN.
                            if (exponentValue < (Integer.MAX_VALUE / 10)) {
                                exponentValue = exponentValue * 10 + (exponentChar - '0');
                                this.position++;
                            } else {
                                return Float.NaN;
                            }
                        } else {
                            break;
                        }
                    }

                    // A sign with no digits after it, as in "1e+", is NaN.
                    if (this.position == exponentStart) {
                        return Float.NaN;
                    }
                    if (negativeExponent) {
                        exponent -= exponentValue;
                    } else {
                        exponent += exponentValue;
                    }
                }
            }
        }

        // The significant digit count plus the exponent gives the decimal magnitude; "1e5" gives 1
        // + 5 = 6. Outside 39 to -44, the method returns NaN instead of infinity or zero.
        int totalExponent = significantDigits + exponent;
        if (totalExponent > 39 || totalExponent < -44) {
            return Float.NaN;
        }

        float result = (float) mantissa;
        if (mantissa != 0L) {
            if (exponent > 0) {
                // A positive exponent is at most 38 here, because totalExponent is at most 39 and
                // at least one digit counts as significant.
                result *= POWERS_OF_TEN[exponent];
            } else if (exponent < 0) {
                // Beyond the table's range, apply 1e-20 in double until in range, then take the
                // rest from the table.
                while (exponent < -38) {
                    // Example: exponent -45 takes one step to -25, and the value is then
                    // multiplied by the table's 1e-25.
                    result = (float) ((double) result * 1.0e-20d);
                    exponent += 20;
                }
                result *= NEGATIVE_POWERS_OF_TEN[-exponent];
            }
        }

        return negative ? -result : result;
    }
}
