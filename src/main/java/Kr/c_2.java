package Kr;

import org.reactivestreams.Subscription;

/**
 * The Reactive Streams Subscription under its minified name: g asks for more items, cancel stops.
 */
public interface c_2 extends Subscription {

    void g(long n);

    @Override
    default void request(long n) {
        g(n);
    }
}
