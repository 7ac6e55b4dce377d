/*
 * Drives the card actions view for one card. When remote config enables the wearables banner,
 * loadWearables counts the card's inactive wearable tokens and shows that count. updateDescription
 * loads the card, picks the settings description text and shows it with the card's lifecycle
 * state. Both register their subscriptions in one disposables container, which destroy releases. A
 * loading flag keeps at most one wearables load running, and updateDescription runs after that
 * load only when showNotification is set, or straight away when the banner is disabled.
 */
package card.settings

import app.card.CardRules
import app.card.display.CardProducts
import app.cards.ui2.CardActionsView
import app.common.features.FeatureFlags
import app.crypto.ServiceLocator
import app.mvp.BasePresenter
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import app.wearables.WearablesService
import faq.model.common.uitoolkit.R
import selnelio.WearablePaymentToken

class CardSettingsPresenter(
    private val features: FeatureFlags,
    private val cardService: ServiceLocator,
    private val wearablesService: WearablesService,
    private val remoteConfig: ItemStore
) : BasePresenter<CardActionsView>() {
    val disposables = G8.a_2()
    /**
     * Set while a wearables load is running and reset on both success and error.
     */
    private var loading = false

    public override fun destroy() {
        disposables.e()
    }

    fun loadWearables(cardId: String, showNotification: Boolean) {
        if (remoteConfig.isEnabled(RemoteConfigKey.WEARABLES_BANNER)) {
            // A call made while a load is running is dropped, including its showNotification
            // request.
            if (loading) return
            loading = true
            // flatten the token list, keep the inactive tokens and collect them into a list
            disposables.b(
                wearablesService.getCardTokenSubject(
                    cardId,
                    showNotification
                )
                    .h(WearablesListMapper)
                    .k(ActiveItemFilter)
                    .B()
                    .l(
                        { inactiveItems: List<WearablePaymentToken> ->
                            loading = false
                            // The pending count is the number of tokens received, so it is 0 when
                            // none are inactive.
                            val count = inactiveItems.size
                            view.showPendingCount(count)
                            if (showNotification) {
                                updateDescription(cardId)
                            }
                        },
                        { error: Throwable ->
                            loading = false
                            if (showNotification) {
                                updateDescription(cardId)
                            }
                        })
            )
        } else {
            // With the banner disabled, the description is loaded on every call, whatever
            // showNotification says.
            updateDescription(cardId)
        }
    }

    /**
     * The error handler only hides the loading indicator, so no description or status is shown
     * after a failed card load.
     */
    private fun updateDescription(cardId: String) {
        disposables.b(
            cardService.getRepository(cardId)
                .l(
                { card -> view.showProductStatus(
                    card.lifecycleState,
                    when {
                        // The card's product code is lowercased before the lookup, so it matches
                        // only if the dankort list holds the lowercase form. This case wins over
                        // the renewal check.
                        CardProducts.dankortProductCodes.contains(card.productCode.lowercase()) ->
                            R.string.Cards_Household_CardSettings_Limited_Description
                        // Only a result equal to true selects the reorder text; any other result
                        // falls through to the default description.
                        CardRules.canRenew(features, card) == true ->
                            R.string.Cards_Household_CardSettings_Reorder_Description
                        else -> R.string.Cards_Household_CardSettings_Description
                    }

                ) },
                { error: Throwable -> view.hideLoading() }
                ))
    }
}
