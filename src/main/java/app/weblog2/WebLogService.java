/*
 * Declares a Kotlin suspend call that sends one Weblog.
 */
package app.weblog2;

import app.weblog.Weblog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface WebLogService {
    Object sendWeblog(Weblog weblog, Continuation<? super Unit> continuation);
}
