/*
 * Rx error consumer that drops every Throwable it receives.
 */
package app.chat3

import io.reactivex.rxjava3.functions.Consumer

internal object PhoneCallErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
    }
}
