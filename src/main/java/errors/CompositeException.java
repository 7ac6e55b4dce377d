package errors;

import java.util.List;

/**
 * Several errors that happened together, such as the failures of the disposables of one
 * CompositeDisposable. The work is RxJava's CompositeException: the errors keep their order and
 * duplicates are dropped.
 */
public final class CompositeException extends RuntimeException {

    private final io.reactivex.rxjava3.exceptions.CompositeException composite;

    public CompositeException(Throwable... errors) {
        this(new io.reactivex.rxjava3.exceptions.CompositeException(errors));
    }

    public CompositeException(Iterable<? extends Throwable> errors) {
        this(new io.reactivex.rxjava3.exceptions.CompositeException(errors));
    }

    private CompositeException(io.reactivex.rxjava3.exceptions.CompositeException composite) {
        super(composite.getMessage(), composite.getCause());
        this.composite = composite;
    }

    /** The errors, in the order given, without duplicates. */
    public List<Throwable> getExceptions() {
        return composite.getExceptions();
    }
}
