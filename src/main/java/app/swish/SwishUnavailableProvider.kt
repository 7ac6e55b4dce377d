/*
 * Answers every getModel call with n_2.f applied to a new Throwable.
 */
package app.swish

import F8.n_2

class SwishUnavailableProvider : ModelProvider {

    override fun getModel(): n_2<Boolean> {
        return n_2.f(Throwable("swish not available"))
    }
}
