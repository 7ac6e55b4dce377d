/*
 * Creates a single source that runs the given block in an empty coroutine context. The job check
 * on that context finds no job, since an empty context holds no elements.
 */
package app.common.coroutines;

import app.transactions3.CallbackDispatcherLibraryArms;

import app.coroutine.q0_2;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

public final class SingleBridge {
    public static S8.b_2 create(final Function2 function2) {
        CoroutineContext delegate = EmptyCoroutineContext.INSTANCE;
        if (delegate.get(q0_2.a_2.a) == null) {
            return new S8.b_2<>(new CallbackDispatcherLibraryArms(delegate, function2));
        }
        throw new IllegalArgumentException(("Single context cannot contain job in it." + ("Its lifecycle should be managed via Disposable handle. Had " + delegate)).toString());
    }
}
