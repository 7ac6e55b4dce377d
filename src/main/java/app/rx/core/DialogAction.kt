package app.rx.core

import app.rx.operators2.KeyPairObservable

/**
 * The work behind a [KeyPairObservable]: started once per subscriber, it reports its values,
 * completion or error through the emitter it is handed.
 */
fun interface DialogAction {
    fun subscribe(emitter: KeyPairObservable.Emitter)
}
