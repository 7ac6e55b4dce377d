package app.scheduler.main

/** RxAndroid 3's AndroidSchedulers under the name its callers import (mainThread()). */
typealias MainSchedulers = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
