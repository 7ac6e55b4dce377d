package Mh

/** The loans service, which stands in the tree as app.loans3.LoansService. */
typealias LoansService = app.loans3.LoansService
