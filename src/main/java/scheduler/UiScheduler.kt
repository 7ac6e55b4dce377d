package scheduler

/** The main thread's Rx scheduler under another name: see [UiSchedulers]. */
typealias UiScheduler = UiSchedulers
