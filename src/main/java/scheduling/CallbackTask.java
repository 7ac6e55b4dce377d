package scheduling;

import tasks.TaskCallbacks;

public final class CallbackTask extends QueuedTask {
    public final TaskCallbacks.Callback callback;

    public CallbackTask(String tid, TaskCallbacks.Callback callback) {
        super(tid, true);
        this.callback = callback;
    }

    /**
     * Invokes the callback and always returns -1. An exception from the callback reaches the
     * caller.
     */
    @Override
    public final long runOnce() {
        this.callback.invoke();
        return -1L;
    }
}
