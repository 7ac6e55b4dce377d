package F8;

/**
 * RxJava's SingleOnSubscribe under its minified name: a is called for each subscriber of the
 * Single that S8.b_2 creates, with the emitter to hand the result (or error) to.
 */
public interface p_2<T> {

    void a(S8.b_2.a_2<T> emitter);
}
