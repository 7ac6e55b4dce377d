package disposables

/** The screen-scoped subscription container; the same class as app.rx.DisposableBag. */
typealias DisposableBag = G8.a_2
