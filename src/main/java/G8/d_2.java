package G8;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Cancellable;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A disposable that, once disposed, cancels the resource it holds: kind 1 holds a Cancellable
 * (the cancel hook of an emitter); any other kind an Action or Runnable to run. It cancels once only.
 */
public final class d_2 extends AtomicReference<Object> implements b_2 {

    public final int kind;

    public d_2(int kind, Object target) {
        super(target);
        this.kind = kind;
    }

    @Override
    public void dispose() {
        Object target = getAndSet(null);
        if (target == null) {
            return;
        }
        try {
            if (kind == 1) {
                ((Cancellable) target).cancel();
            } else if (target instanceof Action) {
                ((Action) target).run();
            } else {
                ((Runnable) target).run();
            }
        } catch (Throwable t) {
            io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(t);
            io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(t);
        }
    }

    @Override
    public boolean d() {
        return get() == null;
    }
}
