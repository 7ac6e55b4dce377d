package func.throwing;

/**
 * Like Runnable, but run may throw any Throwable.
 */
@FunctionalInterface
public interface ThrowingRunnable {

    void run() throws Throwable;
}
