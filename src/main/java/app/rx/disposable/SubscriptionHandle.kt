package app.rx.disposable

/** RxJava 3's Disposable under the name its callers import. */
typealias SubscriptionHandle = io.reactivex.rxjava3.disposables.Disposable
