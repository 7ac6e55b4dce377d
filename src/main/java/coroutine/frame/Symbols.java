package coroutine.frame;

import app.budget.select.ActionHandler;

// Marker values.
public final class Symbols {
    /**
     * Each marker is a separate instance, told apart by identity and name.
     */
    public static final ActionHandler NULL = new ActionHandler(8, "NULL");
    public static final ActionHandler UNINITIALIZED = new ActionHandler(8, "UNINITIALIZED");
    public static final ActionHandler DONE = new ActionHandler(8, "DONE");
}
