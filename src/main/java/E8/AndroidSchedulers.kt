package E8

/** RxAndroid's AndroidSchedulers, under the name its callers here import. */
typealias AndroidSchedulers = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
