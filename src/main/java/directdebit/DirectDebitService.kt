package directdebit

/** The direct debit calls that the presenters use are those of [DirectDebitGateway]. */
typealias DirectDebitService = DirectDebitGateway
