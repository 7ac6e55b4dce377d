package app.config.filters

import app.common.features.FeatureFlags
import app.common.features.MicroWebAppsUrlFactory
import app.palette.PaletteProvider
import app.einvoice2.EInvoiceView
import app.mvp.BasePresenter
import G8.a_2
import nb.common.config.AppVariant
import permissions.UserAuthorisationPermissions

class EInvoicePresenter(
        val features: FeatureFlags,
        val variant: AppVariant,
        val einvoiceService: PaletteProvider,
        val userAuthorisationPermissions: UserAuthorisationPermissions,
        val microWebAppsUrlFactory: MicroWebAppsUrlFactory
) : BasePresenter<EInvoiceView>() {

    val disposables = a_2()

    /**
     * Page counter starts at 0 for each new presenter.
     */
    var currentPage = 0

    /** The number of new e-invoice proposals last loaded; 0 until loaded. */
    var proposalCount = 0

    /** The header was clicked: the view opens the invoice list with the proposal count. */
    fun openInvoices() {
        view.openInvoices(proposalCount)
    }

    /**
     * destroy calls e() on this presenter's own disposables.
     */
    override fun destroy() {
        disposables.e()
    }
}
