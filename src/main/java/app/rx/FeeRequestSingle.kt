package app.rx

import app.rx.consumer.LambdaSubscriber
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer

/**
 * RxJava's doFinally over an observable request, under the name the presenters use: [onFinally] runs
 * once the request ends (item stream completed, failed or disposed). Its three-callback subscribe hands
 * back the app's [LambdaSubscriber], which the presenters keep to drop the request later.
 */
class FeeRequestSingle<T : Any>(
    private val source: ObservableSource<out T>,
    private val onFinally: Action,
) : ObservableSource<T> {

    private fun upstream(): Observable<T> = Observable.wrap(source as ObservableSource<T>).doFinally(onFinally)

    override fun subscribe(observer: Observer<in T>) {
        upstream().subscribe(observer)
    }

    fun subscribe(onNext: Consumer<in T>, onError: Consumer<in Throwable>, onComplete: Action): LambdaSubscriber<T> {
        val subscriber = LambdaSubscriber<T>(
            object : I8.e_2<T> {
                override fun accept(t: T) = onNext.accept(t)
            },
            object : I8.e_2<Throwable> {
                override fun accept(t: Throwable) = onError.accept(t)
            },
            object : Action {
                override fun run() = onComplete.run()
            },
        )
        upstream().subscribe(subscriber)
        return subscriber
    }
}
