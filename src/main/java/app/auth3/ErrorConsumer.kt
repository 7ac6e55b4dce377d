/*
 * For each error, reports it to the optional notifier, passes it to the emitter's onError, then
 * asks the optional manager to create a crypto object from promptInfoBuilder.
 */
package app.auth3

import func.throwing.ThrowingConsumer

class ErrorConsumer<Error : Throwable>
constructor(
    private val authContextParams: AuthMethodManager.AuthContextParams,
    private val emitter: S8.b_2.a_2<*>
) : ThrowingConsumer<Error> {

    override fun accept(error: Error) {
        with(authContextParams) {
            errorNotifier?.reportError(error)
            emitter.onError(error)
            manager?.createCryptoObject(promptInfoBuilder)
        }
    }
}
