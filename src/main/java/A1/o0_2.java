package A1;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

/**
 * Helpers under their minified name: c hands an exception that no coroutine took to the context's
 * CoroutineExceptionHandler (else to the thread's handler); j checks that a count is positive.
 */
public final class o0_2 {

    private o0_2() {
    }

    public static void c(Throwable exception, CoroutineContext context) {
        CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
    }

    public static int j(int value, String name) {
        if (value <= 0) {
            throw new IllegalArgumentException(name + " > 0 required but it was " + value);
        }
        return value;
    }
}
