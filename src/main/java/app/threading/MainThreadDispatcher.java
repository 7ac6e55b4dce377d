package app.threading;

import executors.ExecutorDispatchers;

import work.ForegroundExecutor;

import app.coroutine.CoroutineDispatcher;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

public final class MainThreadDispatcher implements TaskDispatcher {
    public final ForegroundExecutor executor;
    public final MainThreadExecutor mainExecutor;
    public final Handler mainHandler;
    public final CoroutineDispatcher scope;

    /**
     * Can be built on any thread because the Handler is tied to the main looper explicitly.
     */
    public MainThreadDispatcher(ExecutorService service) {
        Handler handler = new Handler(Looper.getMainLooper());
        this.mainHandler = handler;
        this.mainExecutor = new MainThreadExecutor(this);
        ForegroundExecutor foregroundExecutor = new ForegroundExecutor(service);
        this.executor = foregroundExecutor;
        // The scope is built once, so getScope returns the same dispatcher each time.
        this.scope = ExecutorDispatchers.toDispatcher(foregroundExecutor);
    }

    @Override
    public final CoroutineDispatcher getScope() {
        return this.scope;
    }

    @Override
    public final ForegroundExecutor getExecutor() {
        // The inherited post() runs here on the wrapped service, not on the main thread. Only
        // mainExecutor reaches the main thread.
        return this.executor;
    }
}
