package concurrent;

/**
 * An executor that deferred actions are handed to (see app.ui2.DelayedRunnable kind 1); the
 * work is the one of {@link java.util.concurrent.Executor}.
 */
public interface Executor2 extends java.util.concurrent.Executor {
}
