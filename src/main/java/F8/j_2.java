package F8;

/**
 * RxJava's ObservableOnSubscribe under its minified name: called for each subscriber with an
 * emitter (R8.j_2.a_2) to push items into.
 */
public interface j_2<T> {

    /** subscribe */
    void a(R8.j_2.a_2<T> emitter) throws Throwable;
}
