package coroutine.frame;

import java.util.concurrent.CancellationException;

/**
 * Thrown downstream to indicate that no more elements are needed and the upstream flow can stop collecting.
 */
public final class AbortFlowException extends CancellationException {
    /**
     * Identity of whoever threw this abort; transient, so it is not kept if the exception is
     * serialized.
     */
    public final transient Object owner;

    public AbortFlowException(Object owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }

    // Skips capturing the stack trace.
    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
