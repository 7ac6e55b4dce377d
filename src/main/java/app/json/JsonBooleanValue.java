/*
 * JSON boolean value reporting kind 2, with shared TRUE and FALSE instances. Its boolean accessors
 * return the object itself, and both string forms print true or false.
 */
package app.json;

public final class JsonBooleanValue extends JsonElementBase implements Ir.h_2, Ir.l_2 {
    public static final JsonBooleanValue TRUE = new JsonBooleanValue(true);
    public static final JsonBooleanValue FALSE = new JsonBooleanValue(false);
    public final boolean value;

    @Override
    public int e() {
        return 2;
    }

    @Override
    public JsonBooleanValue c() {
        return this;
    }

    @Override
    public Ir.h_2 u() {
        return this;
    }

    @Override
    public JsonBooleanValue L() {
        return this;
    }

    public JsonBooleanValue(boolean z) {
        this.value = z;
    }

    public String toString() {
        return Boolean.toString(this.value);
    }

    @Override
    public String v() {
        return Boolean.toString(this.value);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equal to any value whose I() check reports kind 2 and whose c() view holds the same
        // boolean.
        return (obj instanceof Ir.l_2) && ((Ir.l_2) obj).I() && this.value == ((Ir.l_2) obj).c().value;
    }

    public int hashCode() {
        // These are the same constants Boolean.hashCode uses, so the hash matches that of the
        // boxed boolean.
        return this.value ? 1231 : 1237;
    }
}
