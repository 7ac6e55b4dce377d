/*
 * Defines the one-off effects a payment flow can emit: loading, an opened URL, browser lifecycle
 * steps, a failure or success result, and finish.
 */
package app.pis

import app.payments.accounts.Product
import payment.MoneyTransfer

internal sealed interface PisEffect {
    data object LoadingEffect : PisEffect {
        override fun toString(): String = "Loading"
    }

    /**
     * The toString override labels this effect Data rather than OpenUrl.
     */
    data class OpenUrl(val url: String) : PisEffect {
        override fun toString(): String = "Data(url=$url)"
    }

    data object BrowserLaunched : PisEffect {
        override fun toString(): String = "BrowserLaunched"
    }

    data object Resumed : PisEffect {
        override fun toString(): String = "Resumed"
    }

    data object Minimized : PisEffect {
        override fun toString(): String = "Minimized"
    }

    data object BrowserFinishing : PisEffect {
        override fun toString(): String = "BrowserFinishing"
    }

    data object ShowTransferFailureUi : PisEffect {
        override fun toString(): String = "ShowTransferFailureUi"
    }

    /**
     * This is the only effect without a toString override, so its generated string prints the
     * transfer, provider name and product.
     */
    data class ShowTransferSuccessUi(
        val data: MoneyTransfer,
        val providerName: String?,
        val product: Product?,
    ) : PisEffect
    data object Finished : PisEffect {
        override fun toString(): String = "Finished"
    }
}
