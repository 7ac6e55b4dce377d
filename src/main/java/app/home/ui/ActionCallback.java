/*
 * Declares a single callback that takes no arguments and returns nothing.
 */
package app.home.ui;

public interface ActionCallback {
    void invokeAction();
}
