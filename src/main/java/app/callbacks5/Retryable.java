/*
 * Single-method listener interface; onRetry takes no arguments and returns nothing.
 */
package app.callbacks5;

public interface Retryable {
    void onRetry();
}
