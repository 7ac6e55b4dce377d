package H8;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.List;

/**
 * RxJava's CompositeException under its minified name: several errors that happened together,
 * such as an error and the failure of the handler it was given to.
 */
public final class a_2 extends RuntimeException {

    private final CompositeException composite;

    public a_2(Throwable... errors) {
        this(new CompositeException(errors));
    }

    private a_2(CompositeException composite) {
        super(composite.getMessage(), composite.getCause());
        this.composite = composite;
    }

    /** The errors, in the order given, without duplicates. */
    public List<Throwable> getExceptions() {
        return composite.getExceptions();
    }
}
