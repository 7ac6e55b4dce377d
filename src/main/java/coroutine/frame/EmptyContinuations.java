/*
 * One shared zero-length Continuation array, reusable wherever no continuations are to be
 * returned.
 */
package coroutine.frame;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class EmptyContinuations {
    public static final Continuation<Unit>[] EMPTY = new Continuation[0];
}
