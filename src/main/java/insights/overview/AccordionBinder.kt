/*
 * Wires a latest-transactions accordion row to its fragment by setting an AccordionClickListener
 * on the accordion's main click and a CategorySelectionListener as the holder's presenter.
 */
package insights.overview

import adapter.ViewHolderBase
import app.debug.SystemUtils
import com.cydalia.ncc.NccAccordionView
import payment.ui.TransactionsPanelDelegate
import nl.PfmOverTimeLatestTransactions

internal class AccordionBinder(private val fragment: InsightsOverviewFragment) : SystemUtils() {

    override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
        // Both casts throw ClassCastException if this binder is used for any other item or holder
        // type.
        val transactions = item as PfmOverTimeLatestTransactions
        val delegate = adapterItem as TransactionsPanelDelegate
        val clickListener = AccordionClickListener(fragment, transactions)
        (delegate.itemView as NccAccordionView).onMainClickListener = clickListener
        val selectionListener = CategorySelectionListener(fragment)
        delegate.presenter = selectionListener
    }
}
