package app.rx.disposable

/** RxJava 3's CompositeDisposable under the name its callers import. */
typealias CompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable
