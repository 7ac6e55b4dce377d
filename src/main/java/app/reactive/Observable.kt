package app.reactive

/** A Completable that runs an action on subscription ([reactive.Observable]), under the name its callers import. */
typealias Observable = reactive.Observable
