/*
 * One-method callback whose handle takes a Continuation and returns Object, as a Kotlin suspend
 * function does.
 */
package app.ui.callbacks4;

import kotlin.coroutines.Continuation;

public interface Handler2 {
    Object handle(final Continuation<Object> fetchItemsContinuation);
}
