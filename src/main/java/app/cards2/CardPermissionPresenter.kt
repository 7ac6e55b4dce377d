/*
 * Drives the screen where a card's internet purchase permission is chosen and changed. loadCard
 * fetches the card and keeps the user's pending choice in permission. It then redraws the
 * three-option list and tells the view whether that choice differs from the card's stored value. A
 * confirmed change sends a patch and sets updating, which CardPermissionUpdateHandler or
 * EcomUsageErrorHandler clear again, and the error handler also reloads the card. Subscriptions
 * are collected in disposables, on which destroy calls e().
 */
package app.cards2

import app.analytics2.Analytics
import app.card.display.patchOperationFor
import app.card2.Card
import app.card2.CardLayoutModel
import app.card2.CardInternetUsage.CardInternetUsageHelp
import app.crypto.ServiceLocator
import mvp.BasePresenter

class CardPermissionPresenter(
    val cardsService: ServiceLocator
) : BasePresenter<CardPermissionView>() {

    /**
     * The pending choice. It is null until the first card with a permission loads, and it can
     * differ from the card's stored permission.
     */
    var permission: CardInternetUsageHelp? = null
    var card: Card? = null
    var updating = false
    val disposables = G8.a_2()

    override fun destroy() {
        disposables.e()
    }

    fun loadCard(cardId: String, refresh: Boolean) {
        if (refresh) {
            // A refresh calls shutdown on the service before the card is fetched again.
            cardsService.shutdown()
        }
        view.setLoading(false)
        disposables.b(
            cardsService
                .getRepository(cardId)
                .l(
                    I8.e_2<Card> { newCard: Card ->
                        card = newCard
                        view.clearError()
                        val internetUsagePermission =
                            newCard.internetUsage?.permission
                        if (internetUsagePermission != null) {
                            // Only the first load adopts the card's permission. Later reloads,
                            // such as the one after a failed update, keep the user's pending
                            // choice.
                            if (permission == null) {
                                permission = internetUsagePermission
                            }
                            applyPermissionFilter()
                            // For example, a card stored as PERMITTED with NOT_PERMITTED chosen
                            // gives true; after the first load the two are equal, which gives
                            // false.
                            view.setPermissionChanged(
                                card?.internetUsage?.permission != permission
                            )
                        } else {
                            view.showFailure()
                        }
                    },
                    I8.e_2<Throwable> { t ->
                        view.showFailure()
                        Analytics.tracker.trackEvent(
                            t,
                            "cards_error",
                            "failed to get card",
                            null
                        )
                    })
        )
    }

    /**
     * Shows all three options in a fixed order with the current choice marked. Nothing is shown
     * while no choice exists.
     */
    fun applyPermissionFilter() {
        val current = permission
        if (current != null) {
            view.showPermissions(
                listOf(
                    CardInternetUsageHelp.PERMITTED,
                    CardInternetUsageHelp.PARTIALLY_PERMITTED,
                    CardInternetUsageHelp.NOT_PERMITTED
                ),
                current
            )
        }
    }


    /**
     * A shield row was tapped: it becomes the chosen permission, the list marks it, and confirm is
     * enabled when it differs from the card's.
     */
    fun selectPermission(eCommerceShield: CardInternetUsageHelp) {
        permission = eCommerceShield
        applyPermissionFilter()
        view.setPermissionChanged(card?.internetUsage?.permission != permission)
    }

    /** The confirm button: the chosen shield is offered for confirmation. Nothing chosen, nothing shown. */
    fun onConfirmClicked() {
        permission?.let { view.showShieldConfirmationDialog(it) }
    }

    /**
     * The change to [eCommerceShield] was confirmed: the card's internet usage is patched. Without
     * a card, while an update runs, or when nothing changes, no request is sent.
     */
    fun onConfirm(eCommerceShield: CardInternetUsageHelp) {
        val current = card ?: return
        // A second confirm while a patch is still in flight is dropped.
        if (updating) return
        val patch = patchOperationFor(
            eCommerceShield,
            current.internetUsage?.usageValue,
            CardLayoutModel.ECOMMERCE_SHIELD
        ) ?: return
        view.setLoading(true)
        // Both the success handler and the error handler set this back to false.
        updating = true
        disposables.b(
            cardsService.createCall(patch, current.id)
                .l(CardPermissionUpdateHandler(this, eCommerceShield), EcomUsageErrorHandler(this, current))
        )
    }
}
