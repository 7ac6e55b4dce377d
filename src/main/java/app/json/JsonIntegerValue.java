/*
 * JSON integer of any size, held as a BigInteger and reporting kind 3. The checked conversions x
 * and asLong throw Hr.f_2 when the value is outside int or long range, while J and w narrow
 * without any check. hashCode chooses the int, long or BigInteger hash formula according to the
 * value's range.
 */
package app.json;

import java.math.BigInteger;

public final class JsonIntegerValue extends JsonElementBase implements Ir.e_2 {
    public static final BigInteger INT_MAX;
    public static final BigInteger INT_MIN;
    public static final BigInteger LONG_MAX;
    public static final BigInteger LONG_MIN;
    public final BigInteger value;

    public JsonIntegerValue(BigInteger bigInteger) {
        this.value = bigInteger;
    }

    @Override
    public int J() {
        // intValue keeps only the low 32 bits, so 2^32 + 5 gives 5.
        return this.value.intValue();
    }

    @Override
    public Ir.e_2 o() {
        return this;
    }

    @Override
    public Ir.e_2 m() {
        return this;
    }

    @Override
    public boolean n() {
        // True exactly when the value fits in a long. asLong uses this as its range check.
        return this.value.compareTo(LONG_MIN) >= 0 && this.value.compareTo(LONG_MAX) <= 0;
    }

    @Override
    public BigInteger z() {
        return this.value;
    }

    @Override
    public int x() {
        if (this.value.compareTo(INT_MIN) < 0 || this.value.compareTo(INT_MAX) > 0) {
            throw new Hr.f_2(this.value);
        }
        return this.value.intValue();
    }

    @Override
    public long asLong() {
        if (n()) {
            return this.value.longValue();
        }
        throw new Hr.f_2(this.value);
    }

    @Override
    public int e() {
        return 3;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compared by numeric value, so any kind-3 value holding the same number is equal,
        // whatever its class.
        return (obj instanceof Ir.l_2) && ((Ir.l_2) obj).C() && this.value.equals(((Ir.l_2) obj).m().z());
    }

    public int hashCode() {
        // In int range the hash is the number itself, so 42 hashes to 42. In long range it uses
        // Long.hashCode's fold of the high and low halves. Beyond that it uses
        // BigInteger.hashCode.
        if (INT_MIN.compareTo(this.value) <= 0 && this.value.compareTo(INT_MAX) <= 0) {
            return (int) this.value.longValue();
        }
        if (LONG_MIN.compareTo(this.value) <= 0 && this.value.compareTo(LONG_MAX) <= 0) {
            long longValue = this.value.longValue();
            return (int) (longValue ^ (longValue >>> 32));
        }
        return this.value.hashCode();
    }

    public String toString() {
        return this.value.toString();
    }

    static {
        BigInteger.valueOf(-128L);
        BigInteger.valueOf(127L);
        BigInteger.valueOf(-32768L);
        BigInteger.valueOf(32767L);
        // These bounds are inclusive and are used by x, n and hashCode.
        INT_MIN = BigInteger.valueOf(-2147483648L);
        INT_MAX = BigInteger.valueOf(Integer.MAX_VALUE);
        LONG_MIN = BigInteger.valueOf(Long.MIN_VALUE);
        LONG_MAX = BigInteger.valueOf(Long.MAX_VALUE);
    }

    @Override
    public Ir.h_2 u() {
        return this;
    }

    @Override
    public String v() {
        return this.value.toString();
    }

    @Override
    public long w() {
        // There is no range check here: values beyond long keep only their low 64 bits.
        return this.value.longValue();
    }
}
