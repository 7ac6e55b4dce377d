package app.dialogs

/** The work behind a KeyPairObservable, under the name its Kotlin callers import. */
typealias DialogAction = app.rx.core.DialogAction
