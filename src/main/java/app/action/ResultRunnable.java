/*
 * Hands the stored ActionResult to callback.d.onResult when run, so that delivery can be scheduled
 * as a Runnable.
 */
package app.action;

public final class ResultRunnable implements Runnable {
    public final com.urbanairship.actions.c_2 callback;
    public final ActionResult result;

    public ResultRunnable(com.urbanairship.actions.c_2 callback, ActionArguments arguments, ActionResult result) {
        this.callback = callback;
        this.result = result;
    }

    public final void run() {
        callback.d.onResult(this.result);
    }
}
