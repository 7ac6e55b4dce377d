package coroutine.frame;

import kotlin.coroutines.Continuation;

/**
 * Subclasses implement both operations against the same flow argument.
 */
public abstract class Waiter<F> {

    public abstract boolean tryAcquire(F flow);

    public abstract Continuation[] collectContinuations(F flow);
}
