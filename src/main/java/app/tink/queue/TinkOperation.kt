package app.tink.queue

/** A running Tink request that [TinkOperationQueue] keeps until the screen is reset. */
typealias TinkOperation = io.reactivex.rxjava3.disposables.Disposable
