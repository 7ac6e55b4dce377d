package func.throwing;

/**
 * Like Runnable, but run may throw any Throwable; as an Rx Action it can be handed to Rx streams.
 */
@FunctionalInterface
public interface ThrowingRunnable extends io.reactivex.rxjava3.functions.Action {

    void run() throws Throwable;
}
