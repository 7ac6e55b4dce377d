package reactive

/** Holds a presenter's Rx subscriptions and disposes them together: RxJava 3's CompositeDisposable. */
typealias SubscriptionBag = io.reactivex.rxjava3.disposables.CompositeDisposable
