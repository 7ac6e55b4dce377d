package app.navigation2

import androidx.fragment.app.FragmentActivity
import app.config.ConsentStore
import core.KoinScopes
import faq.model.common.uitoolkit.FragmentTransactions

/**
 * Opens the received e-invoices: the received tab of the e-invoice web app when the consent store
 * is enabled, else the e-invoice launcher, added like [showVariantDialog] adds it.
 */
fun FragmentActivity.openIncomingEInvoices() {
    val consentStore = KoinScopes.getKoinScope(this).get<ConsentStore>()
    if (consentStore.isEnabled()) {
        // The parameters carry their own separator.
        consentStore.saveFlag(this, "?tab=received", true)
    } else {
        FragmentTransactions.addFragmentAndCommit(
            this.supportFragmentManager,
            EInvoiceLauncherFragment()
        )
    }
}
