package app.swish

import F8.n_2
import S8.o_2

class SwishUnavailableProvider : ModelProvider {

    override fun getModel(): o_2 {
        // Every call builds a new Throwable with the same fixed message.
        return n_2.f(Throwable("swish not available"))
    }
}
