package semaphore;

import app.budget.select.ActionHandler;

public final class SemaphoreKt {
    /**
     * One shared marker instance for the whole process.
     */
    public static final ActionHandler NO_OWNER = new ActionHandler(8, "NO_OWNER");

    /**
     * Each call returns a new holder built with false.
     */
    public static final DisposableHolder createSemaphore() {
        return new DisposableHolder(false);
    }
}
