package accounts.cards.widget

import android.view.View
import nb.common.config.FeatureFlag
import permissions.UserAuthorisationPermissions
import widget.account.AccountProductWidget

class AccountCardLongClickListener(val widget: ProductAccountWidget) :
    View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val presenter = widget.presenter as AccountProductWidget
        // Quick transfer opens only once the account has loaded, the error view is hidden, and
        // the presenter reports eligibility and an alternative. Returning false leaves the long
        // press unhandled.
        if (presenter.loaded == true && !presenter.view().canShowIav() && presenter.isEligible && presenter.hasAlternative) {
            // Variant code 2 (not preview) checks the plain read permission. Other variants check
            // write, gated by the feature flag.
            val usesReadPermission = presenter.variant.code() == 2 && !presenter.variant.isPreview
            val permissions =
                if (usesReadPermission) presenter.permissions.hasPermission(
                    UserAuthorisationPermissions.PermissionType.PAYMENTS_OWN_TRANSFERS_READ,
                ) else presenter.permissions.hasPermissionFor(
                    UserAuthorisationPermissions.PermissionType.PAYMENTS_OWN_TRANSFERS_WRITE,
                    FeatureFlag.OWN_TRANSFER_PERMISSION,
                )
            if (permissions) {
                presenter.view().openQuickTransfer(presenter.lastSelectedId)
                return true
            }
        }
        return false
    }
}
