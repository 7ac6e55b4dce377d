package app.loan.invoice

/** The payment a details screen shows, Transfer, under the name the confirm-result callback uses. */
typealias Payment2 = Transfer
