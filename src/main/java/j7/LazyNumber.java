package j7;

import com.google.gson.internal.LazilyParsedNumber;

/**
 * A number held as its text and parsed only when read (Gson's LazilyParsedNumber).
 */
public final class LazyNumber extends Number {

    private final LazilyParsedNumber number;

    public LazyNumber(String value) {
        this.number = new LazilyParsedNumber(value);
    }

    @Override
    public int intValue() {
        return number.intValue();
    }

    @Override
    public long longValue() {
        return number.longValue();
    }

    @Override
    public float floatValue() {
        return number.floatValue();
    }

    @Override
    public double doubleValue() {
        return number.doubleValue();
    }

    @Override
    public String toString() {
        return number.toString();
    }

    @Override
    public int hashCode() {
        return number.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof LazyNumber && number.equals(((LazyNumber) obj).number);
    }
}
