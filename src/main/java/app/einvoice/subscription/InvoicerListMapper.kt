/*
 * Map step for InvoicerListPresenter that unwraps an invoicers envelope into its list of
 * invoicers.
 */
package app.einvoice.subscription

import app.identity.Invoicer
import app.identity.InvoicersEnvelope
import io.reactivex.rxjava3.functions.Function

class InvoicerListMapper : Function<InvoicersEnvelope, List<Invoicer>> {

    override fun apply(result: InvoicersEnvelope): List<Invoicer> {
        return result.invoicers
    }
}
