package app.einvoice.subscription

/** The invoicer list presenter, under the name the invoicers screen uses for it. */
typealias InvoicersListPresenter = InvoicerListPresenter
