/*
 * Single-method listener interface; onSelect takes no arguments and returns nothing.
 */
package app.callbacks5;

public interface SelectCallback {
    void onSelect();
}
