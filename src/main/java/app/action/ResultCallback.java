/*
 * Single-method callback that is handed an ActionResult to consume.
 */
package app.action;

public interface ResultCallback {
    void onResult(ActionResult result);
}
