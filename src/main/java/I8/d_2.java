package I8;

/**
 * RxJava's Cancellable under its minified name: implementers stop the work they stand for in
 * cancel, under the library's own member name.
 */
@FunctionalInterface
public interface d_2 extends io.reactivex.rxjava3.functions.Cancellable {
}
