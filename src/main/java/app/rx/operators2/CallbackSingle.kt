package app.rx.operators2

/**
 * RxJava's SingleDoOnSubscribe under the name the presenters use: the callback runs when an
 * observer subscribes, before the source starts.
 */
typealias CallbackSingle<T> = S8.m_2<T>
