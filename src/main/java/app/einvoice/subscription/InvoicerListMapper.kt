package app.einvoice.subscription

import app.identity.Invoicer
import app.identity.InvoicersEnvelope
import io.reactivex.rxjava3.functions.Function

/**
 * Returns the envelope's own list, not a copy.
 */
class InvoicerListMapper : Function<InvoicersEnvelope, MutableList<Invoicer>> {

    override fun apply(result: InvoicersEnvelope): MutableList<Invoicer> {
        return result.invoicers
    }
}
