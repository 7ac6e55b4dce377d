package app.threading;

import java.util.concurrent.Executor;

// Runs tasks on the main thread through the dispatcher's handler.
public final class MainThreadExecutor implements Executor {
    public final MainThreadDispatcher dispatcher;

    public MainThreadExecutor(MainThreadDispatcher mainThreadDispatcher) {
        this.dispatcher = mainThreadDispatcher;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        // Handler.post returns false once the main looper has quit, and the runnable is then
        // silently dropped.
        this.dispatcher.mainHandler.post(runnable);
    }
}
