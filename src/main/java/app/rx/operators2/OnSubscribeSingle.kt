package app.rx.operators2

/**
 * RxJava's SingleDoFinally under the name the presenters use: the callback runs once the source
 * succeeds, fails or is disposed.
 */
typealias OnSubscribeSingle<T> = S8.i_2<T>
