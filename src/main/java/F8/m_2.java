package F8;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * RxJava's Scheduler under its minified name. It hands its work to the library Scheduler it wraps,
 * so it can be given to observeOn and subscribeOn as it is.
 */
public class m_2 extends Scheduler {

    private final Scheduler delegate;

    public m_2(Scheduler delegate) {
        this.delegate = delegate;
    }

    @Override
    public Worker createWorker() {
        return delegate.createWorker();
    }
}
