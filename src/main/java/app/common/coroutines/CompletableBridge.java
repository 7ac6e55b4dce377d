/*
 * Creates a completable source that runs the given block in the given context. A context that
 * already holds a job is rejected with an IllegalArgumentException.
 */
package app.common.coroutines;

import app.async2.OnboardingSource;

import app.coroutine.q0_2;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class CompletableBridge {
    public static final N8.c_2 create(final CoroutineContext coroutineContext, final Function2 function2) {
        if (coroutineContext.get(q0_2.a_2.a) == null) {
            return new N8.c_2(new OnboardingSource(coroutineContext, function2));
        }
        throw new IllegalArgumentException(("Completable context cannot contain job in it." + ("Its lifecycle should be managed via Disposable handle. Had " + coroutineContext)).toString());
    }
}
