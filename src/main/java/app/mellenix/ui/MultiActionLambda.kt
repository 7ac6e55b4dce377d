/*
 * Runs one of several unrelated click actions chosen by kind. Each branch casts target and payload
 * to the types it expects. An instance serves wherever a () -> Unit is needed, and no state is
 * kept beyond the three constructor values. If a kind receives a target or payload of the wrong
 * type, the cast fails with a ClassCastException when the action is invoked.
 */
package app.mellenix.ui

import android.telephony.TelephonyManager
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.actions4.LoanStateViewModel
import app.card.display.CardProducts
import app.tink.model.Category
import card.settings.MicroWebAppsPresenter
import app.di.modules.DisputeViewModel
import android.telephony.PhoneStateListener as CallStateListener
import app.investments2.SavingsMoneyTabFragment as InvestmentsFragment
import savings.model.SavingsMoneyTabAction
import app.card2.Card
import app.insights.InsightsPresenter
import app.util.sha256Hex

class MultiActionLambda(
    private val kind: Int,
    private val target: Any,
    private val payload: Any?,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            // Records the dismiss event, labelled with the provider id, before running the payload
            // callback.
            0 -> {
                val viewModel = target as DisputeViewModel.ProviderState
                Analytics.trackEvent(
                    "enrol-click-to-pay-result-dismiss",
                    label = "provider: ${viewModel.id}"
                )
                (payload as () -> Unit).invoke()
            }

            1 -> {
                val callback = target as (String) -> Unit
                // The payload must be a Loaded loan state; its product id is what the callback
                // receives.
                callback((payload as LoanStateViewModel.LoanState.Loaded).product.id)
            }

            2 -> {
                Analytics.trackInteraction(
                    "credit-topup", InteractionEvent.ComponentType.BUTTON, null
                )
                val productsByCode = CardProducts.productsByCode
                val presenter = target as MicroWebAppsPresenter
                // Market 2 starts the purchase with a fixed product code; otherwise the top-up web flow opens.
                val productCode =
                    if (presenter.marketConfig.getMarket() == 2) "HHNO2033" else null
                if (productCode != null) {
                    presenter.cardActions().startCatalogPurchase(productCode)
                } else {
                    val card = payload as Card
                    val actions = presenter.cardActions()
                    // The card id is hashed with sha256Hex before it goes into the query string,
                    // so the raw id does not appear in the URL.
                    val path =
                        presenter.hybridConfig.baseUrl() + "/credit-card-origination/top-up/personal-details?product=examplebank_gold&cardId=" + sha256Hex(
                            card.id
                        )
                    actions.openWebApp(path)
                }
            }

            3 -> {
                val telephonyManager = target as TelephonyManager
                // Passing 0 (LISTEN_NONE) as the event mask stops the payload listener from
                // receiving call-state updates.
                telephonyManager.listen(payload as CallStateListener, 0)
            }

            4 -> {
                // A null category yields a null id plus an empty code and an empty name.
                val category = payload as Category?
                // openInsight takes the insight's id, code and name: the Tink category's id, its
                // code ("type:group.sub") and its name.
                val categoryId = category?.id
                val name = category?.code.orEmpty()
                val description = category?.name.orEmpty()
                (target as InsightsPresenter).openInsight(categoryId, name, description, null)
            }

            else -> {
                (target as InvestmentsFragment).onItemClick(payload as SavingsMoneyTabAction)
            }
        }
    }
}
