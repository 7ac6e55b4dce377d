package app.rx.base;

/**
 * RxJava's Scheduler under the name the scheduler code uses; subclasses supply the workers that
 * run the scheduled tasks.
 */
public abstract class Scheduler extends io.reactivex.rxjava3.core.Scheduler {
}
