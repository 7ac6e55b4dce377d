/*
 * A JSON array value backed by an array of elements. It reports kind 7, its array accessors return
 * the object itself, and iteration walks the backing array with an iterator that cannot remove.
 * Equality compares element by element with any value that passes the array check, and hashCode
 * uses the List.hashCode formula. toString writes elements whose j() is true through v() and all
 * other elements through toString, while v() writes every element through v().
 */
package app.json;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class JsonArrayValue extends JsonElementBase implements Ir.b_2 {
    /**
     * Shared instance with no elements, so both toString and v() give "[]".
     */
    public static final JsonArrayValue EMPTY = new JsonArrayValue(new Ir.l_2[0]);
    /**
     * The array is stored exactly as passed, not copied, so later writes to the caller's array
     * show through in this value.
     */
    public final Ir.l_2[] elements;

    public JsonArrayValue(Ir.l_2[] items) {
        this.elements = items;
    }

    @Override
    public Ir.b_2 d() {
        return this;
    }

    @Override
    public Ir.b_2 i() {
        return this;
    }

    @Override
    public Ir.h_2 u() {
        return this;
    }

    @Override
    public int e() {
        return 7;
    }

    @Override // java.lang.Iterable
    public Iterator<Ir.l_2> iterator() {
        return new ArrayIterator(this.elements);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Ir.l_2)) {
            return false;
        }
        Ir.l_2 other = (Ir.l_2) obj;
        // Two JsonArrayValue instances compare their arrays directly with Arrays.equals, which
        // calls equals on each pair of elements.
        if (other instanceof JsonArrayValue) {
            return Arrays.equals(this.elements, ((JsonArrayValue) other).elements);
        }
        // Any other value must report kind 7. It is then converted with i() and compared first by
        // length and then element by element.
        if (!other.H()) {
            return false;
        }
        Ir.b_2 otherArray = other.i();
        if (this.elements.length != ((JsonArrayValue) otherArray).elements.length) {
            return false;
        }
        Iterator<Ir.l_2> it = ((JsonArrayValue) otherArray).iterator();
        int i = 0;
        while (true) {
            Ir.l_2[] items = this.elements;
            if (i >= items.length) {
                return true;
            }
            // Stops at the first pair that differs, or if the other iterator runs out early. The
            // lengths have already been found equal.
            if (!it.hasNext() || !items[i].equals(it.next())) {
                break;
            }
            i++;
        }
        return false;
    }

    public int hashCode() {
        int i = 1;
        int i2 = 0;
        while (true) {
            Ir.l_2[] items = this.elements;
            if (i2 >= items.length) {
                return i;
            }
            // Example: elements hashing to 2 and 5 give (1 * 31 + 2) * 31 + 5 = 1028, and an empty
            // array hashes to 1.
            i = (i * 31) + items[i2].hashCode();
            i2++;
        }
    }

    public String toString() {
        Ir.l_2[] items = this.elements;
        if (items.length == 0) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        Ir.l_2 item = items[0];
        // Elements whose j() is true, meaning kinds 5 and 6, are written with v(). All other
        // elements are written with toString.
        if (item.j()) {
            sb.append(item.v());
        } else {
            sb.append(item.toString());
        }
        for (int i = 1; i < items.length; i++) {
            sb.append(',');
            Ir.l_2 item2 = items[i];
            if (item2.j()) {
                sb.append(item2.v());
            } else {
                sb.append(item2.toString());
            }
        }
        sb.append(']');
        return sb.toString();
    }

    @Override
    public String v() {
        Ir.l_2[] items = this.elements;
        if (items.length == 0) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        // Unlike toString, this sends every element through v(), so nested string values come out
        // quoted and escaped.
        sb.append(items[0].v());
        for (int i = 1; i < items.length; i++) {
            sb.append(',');
            sb.append(items[i].v());
        }
        sb.append(']');
        return sb.toString();
    }

    /**
     * Iterator over a fixed array that does not support removal. index counts the elements already
     * returned.
     */
    public static final class ArrayIterator implements Iterator<Ir.l_2> {
        public final Ir.l_2[] elements;
        public int index;

        @Override // java.util.Iterator
        public void remove() {
            throw new UnsupportedOperationException();
        }

        public ArrayIterator(Ir.l_2[] items) {
            this.elements = items;
            this.index = 0;
        }

        @Override // java.util.Iterator
        public boolean hasNext() {
            // Comparing with != is enough here, because next never moves index past the length.
            return this.index != this.elements.length;
        }

        @Override // java.util.Iterator
        public Ir.l_2 next() {
            int i = this.index;
            Ir.l_2[] items = this.elements;
            if (i < items.length) {
                this.index = i + 1;
                return items[i];
            }
            // Calling next after the last element throws NoSuchElementException; it does not
            // return null.
            throw new NoSuchElementException();
        }
    }
}
