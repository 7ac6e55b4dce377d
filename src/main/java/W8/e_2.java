package W8;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;

/**
 * RxJava's ExceptionHelper under its minified name: a marks a terminated stream, b makes the
 * NullPointerException for a null item, f rethrows an error (wrapping checked ones).
 */
public final class e_2 {

    /** The marker of a terminated stream (ExceptionHelper.TERMINATED). */
    public static final a_2 a = new a_2();

    private e_2() {
    }

    /** ExceptionHelper.createNullPointerException */
    public static NullPointerException b(String message) {
        return ExceptionHelper.createNullPointerException(message);
    }

    /** ExceptionHelper.wrapOrThrow: Errors are thrown, checked exceptions wrapped in a RuntimeException. */
    public static RuntimeException f(Throwable error) {
        return ExceptionHelper.wrapOrThrow(error);
    }

    /** ExceptionHelper.Termination: the throwable that marks the end of a stream. */
    public static final class a_2 extends Throwable {

        a_2() {
            super("No further exceptions");
        }

        @Override
        public synchronized Throwable fillInStackTrace() {
            return this;
        }
    }
}
