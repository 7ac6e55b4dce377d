package app.wearables.presenter

import app.mvp.BasePresenter
import app.wearables.WearablesService
import app.wearables3.WearablesView
import selnelio.TokenRecord
import selnelio.TokenSummary
import selnelio.WearablePaymentToken

/**
 * The wearable payment devices of one card ([customerId] is the card id the screen was opened
 * with): inactive tokens are listed as pending (to verify), the others as approved. A device's
 * verification is signed in the signing app; [providerName] and [sessionId] hold the token and the
 * signing order while it runs, and the activity-result handler confirms it through
 * [wearablesService].
 */
internal class WearablesPresenter(
    val wearablesService: WearablesService,
    val customerId: String
) : BasePresenter<WearablesView>() {

    val disposables = G8.a_2()

    /** The signed token reference of the device being verified. */
    var providerName: String? = null

    /** The signing order id of that verification. */
    var sessionId: String? = null

    private var cacheCleared = false

    /** The next [initialize] fetches the token list again instead of reusing the cached one. */
    fun clearCache() {
        cacheCleared = true
    }

    /** Loads the card's tokens; [update] discards the cached list first. */
    fun initialize(update: Boolean) {
        val refresh = update || cacheCleared
        cacheCleared = false
        view.showLoading(true)
        disposables.b(
            wearablesService.getCardTokenSubject(customerId, refresh)
                .l(
                    { list ->
                        viewOrNull()?.let { view ->
                            view.showLoading(false)
                            val tokens = list.tokens.orEmpty()
                            if (tokens.isEmpty()) {
                                view.showEmpty()
                            } else {
                                view.showItems(tokens.map(::toItem))
                            }
                        }
                    },
                    {
                        viewOrNull()?.let { view ->
                            view.showLoading(false)
                            view.showError()
                        }
                    }
                )
        )
    }

    /**
     * Starts verifying a pending device: the token is created for signing, and its signing order
     * is opened in the signing app. [providerName] and [sessionId] keep the token and the order.
     */
    fun verify(token: TokenSummary) {
        providerName = token.signedTokenRef
        view.showLoading(true)
        disposables.b(
            wearablesService.createCardToken(customerId, token.signedTokenRef)
                .l(
                    { signingOrderId ->
                        sessionId = signingOrderId
                        viewOrNull()?.let { view ->
                            view.showLoading(false)
                            view.openSigning(signingOrderId)
                        }
                    },
                    { error ->
                        viewOrNull()?.let { view ->
                            view.showLoading(false)
                            view.showErrorMessage(error.message.orEmpty())
                        }
                    }
                )
        )
    }

    /** Leaving the screen drops the requests still running for it. */
    fun onBackPressed() {
        disposables.clear()
    }

    override fun onCleared() {
        disposables.e()
    }

    private fun toItem(token: WearablePaymentToken): Any {
        val createdDate = token.tokenCreated?.toString().orEmpty()
        return if (token.isInactive) {
            TokenSummary(token.deviceName, token.signedTokenRef, token.tokenSuffix, createdDate, token.brand, token.appName)
        } else {
            TokenRecord(token.deviceName, token.signedTokenRef, token.tokenSuffix, createdDate, token.brand, token.cardType, token.appName)
        }
    }
}
