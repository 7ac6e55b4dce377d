package app.rx.consumer

/** RxJava 3's Disposable under the name the session controller uses for its timeout timer. */
typealias Disposable = io.reactivex.rxjava3.disposables.Disposable
