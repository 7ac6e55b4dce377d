package rx

/** RxJava 3's DisposableContainer under the name the callers use. */
typealias DisposableContainer = io.reactivex.rxjava3.disposables.DisposableContainer
