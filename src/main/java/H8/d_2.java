package H8;

/**
 * RxJava's MissingBackpressureException under its minified name: a source produced more items than
 * were requested.
 */
public final class d_2 extends RuntimeException {

    public d_2(String message) {
        super(message);
    }
}
