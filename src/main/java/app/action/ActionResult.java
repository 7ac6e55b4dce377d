/*
 * Outcome of an action: a value that is never null, an optional exception and an int status.
 */
package app.action;

public final class ActionResult {
    public final ActionValue value;
    public final int status;
    public final Exception exception;

    public ActionResult(ActionValue value, Exception exception, int status) {
        this.value = value == null ? new ActionValue() : value;
        this.exception = exception;
        this.status = status;
    }

    public static ActionResult emptyResult() {
        // Both factories use status 1 and no exception; here the null value becomes an empty
        // ActionValue through the constructor.
        return new ActionResult(null, null, 1);
    }

    public static ActionResult ofValue(ActionValue value) {
        return new ActionResult(value, null, 1);
    }
}
