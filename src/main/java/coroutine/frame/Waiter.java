package coroutine.frame;

import coroutine.frame.b_2;

import kotlin.coroutines.Continuation;

/**
 * Subclasses implement both operations against the same b_2 argument.
 */
public abstract class Waiter<F> {

    public abstract boolean tryAcquire(b_2 flow);

    public abstract Continuation[] collectContinuations(b_2 flow);
}
