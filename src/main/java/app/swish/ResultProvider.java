/*
 * Supplies a result object and reports whether it is ready.
 */
package app.swish;

public interface ResultProvider {
    F8.a_2 getResult();

    boolean isReady();
}
