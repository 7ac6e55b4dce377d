/*
 * Starts a new coroutine, or resumes an existing continuation, by intercepting it and passing it
 * with a successful Unit result to h_2.a. Both methods share one failure path. Any Throwable is
 * first unwrapped from S_2, then delivered to continuation2 as a failed Result, and then rethrown.
 * This way the completion continuation sees the error before it reaches the caller.
 */
package app.coroutine2;

import app.coroutine.S_2;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import l9.h_2;

public final class CoroutineStarter {
    public static final void startSafely(Function2 function2, g9.a_2 continuation, g9.a_2 continuation2) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(function2, continuation, continuation2));
            Result.Companion companion = Result.Companion;
            h_2.a(Result.constructor_impl(Unit.INSTANCE), intercepted);
        } catch (Throwable th) {
            // An S_2 is replaced by its field a, so continuation2 and the caller both get the
            // inner Throwable rather than the wrapper.
            if (th instanceof S_2) {
                th = ((S_2) th).a;
            }
            Result.Companion companion2 = Result.Companion;
            continuation2.resumeWith(Result.constructor_impl(ResultKt.createFailure(th)));
            throw sneakyThrow(th);
        }
    }

    public static final void runSafely(final Continuation continuation, final g9.a_2 continuation2) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(continuation);
            Result.Companion companion = Result.Companion;
            h_2.a(Result.constructor_impl(Unit.INSTANCE), intercepted);
        } catch (Throwable th) {
            if (th instanceof S_2) {
                th = ((S_2) th).a;
            }
            Result.Companion companion2 = Result.Companion;
            continuation2.resumeWith(Result.constructor_impl(ResultKt.createFailure(th)));
            throw sneakyThrow(th);
        }
    }

    // Rethrows any Throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the Throwable leaves unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
