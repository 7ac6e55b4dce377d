package app.rx.observer

import io.reactivex.rxjava3.core.SingleObserver

/** An RxJava 3 SingleObserver that takes its result untyped and casts it itself. */
interface ResultObserver : SingleObserver<Any>
