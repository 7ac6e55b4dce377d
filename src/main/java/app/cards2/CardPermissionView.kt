package app.cards2

import app.card2.CardInternetUsage.CardInternetUsageHelp
import mvp.BaseView

/**
 * View contract of [CardPermissionPresenter]: the card's online-usage permission levels, the
 * current choice, and the load and update errors.
 */
interface CardPermissionView : BaseView {
    fun setLoading(loading: Boolean)

    fun clearError()

    /** Whether the chosen permission differs from the one the card holds. */
    fun setPermissionChanged(changed: Boolean)

    fun showFailure()

    /** Every level the customer may pick, with the current one marked. */
    fun showPermissions(permissions: List<CardInternetUsageHelp>, current: CardInternetUsageHelp)

    /** The permission the card now holds after an update. */
    fun showPermission(permission: CardInternetUsageHelp)

    fun showEcomUpdateError()

    /** Asks the customer to confirm the change to [eCommerceShield] before it is saved. */
    fun showShieldConfirmationDialog(eCommerceShield: CardInternetUsageHelp)

    /** Asks whether to leave without saving the changed permission. */
    fun showDiscardChangesDialog()

    /** Leaves the screen. */
    fun close()
}
