/*
 * CancellationException carrying only a message, always with an empty stack trace.
 * CatchingCoroutine.B recognizes it by type and treats it as handled.
 */
package coroutine.frame;

import java.util.concurrent.CancellationException;

public final class ChildCancellationException extends CancellationException {

    // Skips capturing the stack trace.
    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    public ChildCancellationException(String message) {
        super(message);
    }
}
