package rx;

/** RxJava 3's Observer under the name its implementers use. */
public interface Observer<T> extends io.reactivex.rxjava3.core.Observer<T> {
}
