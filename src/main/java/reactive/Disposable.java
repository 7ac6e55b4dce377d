package reactive;

/** RxJava 3's Disposable under the name its implementers use. */
public interface Disposable extends io.reactivex.rxjava3.disposables.Disposable {
}
