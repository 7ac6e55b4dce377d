package reactive

/** RxJava 3's [io.reactivex.rxjava3.core.Scheduler] under the name the callers use. */
typealias Scheduler = io.reactivex.rxjava3.core.Scheduler
