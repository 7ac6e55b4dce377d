/*
 * Byte-backed string value reporting kind 6, whose byte accessors return the object itself.
 * Equality and hashing go by the raw bytes, never by the decoded text.
 */
package app.json;

import java.util.Arrays;

public final class JsonBytesValue extends JsonStringValue implements Ir.c_2 {
    public JsonBytesValue(byte[] data) {
        super(data);
    }

    @Override
    public Ir.c_2 asBytes() {
        return this;
    }

    @Override
    public Ir.c_2 q() {
        return this;
    }

    @Override
    public int e() {
        return 6;
    }

    @Override
    public Ir.h_2 u() {
        return this;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Ir.l_2)) {
            return false;
        }
        Ir.l_2 other = (Ir.l_2) obj;
        // Only values whose h() reports kind 6 can be equal to this one.
        if (!other.h()) {
            return false;
        }
        if (other instanceof JsonBytesValue) {
            return Arrays.equals(this.bytes, ((JsonBytesValue) other).bytes);
        }
        // A kind-6 value of another class is converted with q(), and its bytes are compared. The
        // copy holds the same contents, so the result is the same as comparing the original array.
        JsonStringValue jsonStringValue = (JsonStringValue) other.q();
        byte[] otherBytes = jsonStringValue.bytes;
        return Arrays.equals(this.bytes, Arrays.copyOf(otherBytes, otherBytes.length));
    }

    public int hashCode() {
        return Arrays.hashCode(this.bytes);
    }
}
