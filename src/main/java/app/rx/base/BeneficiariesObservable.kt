package app.rx.base

/** RxJava 3's Observable under the name the home widgets import. */
typealias BeneficiariesObservable<T> = io.reactivex.rxjava3.core.Observable<T>
