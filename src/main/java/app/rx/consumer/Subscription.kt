package app.rx.consumer

/** RxJava 3's Disposable under the name the presenters use for a running subscription. */
typealias Subscription = io.reactivex.rxjava3.disposables.Disposable
