/*
 * Pairs a serial executor over a given ExecutorService with a main-thread Handler. Work from post
 * and getScope runs on the serial executor, while mainExecutor posts to the main looper through
 * mainHandler.
 */
package app.threading;

import kotlinx.coroutines.ExecutorsKt;

import app.concurrent.SerialExecutor;

import kotlinx.coroutines.CoroutineDispatcher;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

public final class MainThreadDispatcher implements TaskDispatcher {
    public final SerialExecutor executor;
    public final MainThreadExecutor mainExecutor;
    public final Handler mainHandler;
    public final CoroutineDispatcher scope;

    public MainThreadDispatcher(ExecutorService service) {
        // Bound to the main looper, so a dispatcher can be constructed off the main thread yet
        // still post to it.
        Handler handler = new Handler(Looper.getMainLooper());
        this.mainHandler = handler;
        this.mainExecutor = new MainThreadExecutor(this);
        // Wraps the given service so tasks handed to this dispatcher go through one
        // SerialExecutor.
        SerialExecutor foregroundExecutor = new SerialExecutor(service);
        this.executor = foregroundExecutor;
        // Built once, so getScope returns the same dispatcher on each call instead of making a new
        // one as the interface default does.
        this.scope = ExecutorsKt.from(foregroundExecutor);
    }

    @Override
    public final CoroutineDispatcher getScope() {
        return this.scope;
    }

    @Override
    public final SerialExecutor getExecutor() {
        return this.executor;
    }
}
