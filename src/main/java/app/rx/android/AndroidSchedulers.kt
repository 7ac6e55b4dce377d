package app.rx.android

/** RxAndroid 3's AndroidSchedulers (mainThread() runs work on the main looper). */
typealias AndroidSchedulers = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
