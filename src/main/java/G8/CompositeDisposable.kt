package G8

/** The readable name of a_2, the container of subscriptions. */
typealias CompositeDisposable = a_2
