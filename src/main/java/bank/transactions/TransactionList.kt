package bank.transactions

import app.transactions4.BillingPeriod
import app.transactions4.Transaction2

/**
 * Wrapper around list objects to store more data from service calls/actions
 */
class TransactionList(
    transactionList: List<Transaction2>,
    val source: BillingPeriod?,
    val continuationKey: String?,
) : ArrayList<Transaction2>(transactionList)
