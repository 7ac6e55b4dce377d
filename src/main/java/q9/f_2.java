/*
 * Interface in which b consumes one value and d takes two values and answers with a boolean.
 */
package q9;

public interface f_2<R> {
    void b(Object value);

    boolean d(Object first, Object second);
}
