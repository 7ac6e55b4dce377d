/*
 * Error callback of IdleTimeoutJob's subscription, with no effect.
 */
package nb.features.authentication.session

import I8.e_2

internal object IdleTimeoutJobErrorHandler : e_2<Throwable> {

    // Errors are ignored.
    override fun accept(error: Throwable) {}

}
