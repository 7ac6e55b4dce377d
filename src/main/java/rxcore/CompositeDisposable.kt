package rxcore

/** RxJava 3's CompositeDisposable under the name the callers use. */
typealias CompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable
