/*
 * Calls a presenter makes to set the e-invoice row's header, hide it, or open invoices or
 * settings.
 */
package app.einvoice2

import mvp.BaseView

interface EInvoiceView : BaseView {
    fun openSettings()
    fun showNewProposals(newProposalsCount: Int)
    fun hide()
    fun openInvoices(proposalCount: Int)
    fun showSettingsHeader()
    fun showHeaderCount(count: Int)
    fun showHeader()
}
