/*
 * JSON number held as a double, reporting kind 4. Equality uses ==, hashCode folds the double's
 * bit pattern into an int, and v() writes non-finite values as null.
 */
package app.json;

public final class JsonDoubleValue extends JsonElementBase implements Ir.j_2 {
    public final double value;

    public JsonDoubleValue(double d) {
        this.value = d;
    }

    @Override
    public JsonDoubleValue y() {
        return this;
    }

    @Override
    public Ir.h_2 u() {
        return this;
    }

    @Override // app.json.JsonElementBase
    public JsonDoubleValue asDouble() {
        return this;
    }

    @Override
    public int e() {
        return 4;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Because == is used, 0.0 equals -0.0, and a NaN value equals only its own instance.
        return (obj instanceof Ir.l_2) && ((Ir.l_2) obj).s() && this.value == ((Ir.l_2) obj).y().value;
    }

    public int hashCode() {
        // -0.0 == 0.0 is true, so both zeros are hashed as positive zero and the hash stays
        // consistent with equals.
        long doubleToLongBits = Double.doubleToLongBits(this.value == 0.0 ? 0.0 : this.value);
        return (int) (doubleToLongBits ^ (doubleToLongBits >>> 32));
    }

    public String toString() {
        return Double.toString(this.value);
    }

    @Override
    public String v() {
        double d = this.value;
        // JSON has no NaN or infinity literal, so both are written as null.
        return (Double.isNaN(d) || Double.isInfinite(d)) ? "null" : Double.toString(d);
    }
}
