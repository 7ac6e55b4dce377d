package reactive;

/** RxJava 3's DisposableContainer under the name its implementers use. */
public interface DisposableContainer extends io.reactivex.rxjava3.disposables.DisposableContainer {
}
