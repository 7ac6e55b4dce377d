package app.budget.model

import i7.b_2
import java.math.BigDecimal
import java.time.LocalDate
import java.util.Currency
import java.util.Objects
import kotlin.jvm.Transient
import app.callbacks4.ActionCallback
import app.budget.detail.TransactionMapper

/**
 * Payload fields are lateinit with private setters, so code outside this class cannot set them.
 * perform rejects any field left unset.
 */
class Transaction : ActionCallback {

    @b_2("account_id")
    lateinit var accountId: String
        private set

    @b_2("amount")
    lateinit var amount: BigDecimal
        private set

    @b_2("currency")
    lateinit var currency: Currency
        private set

    @b_2("category_code")
    lateinit var categoryCode: String
        private set

    @b_2("date")
    lateinit var date: LocalDate
        private set

    @b_2("description")
    lateinit var description: String
        private set

    @b_2("transaction_id")
    lateinit var transactionId: String
        private set

    /**
     * Has the JVM transient modifier and no serialized name, so the payload does not supply it.
     * perform skips it, and it may stay null.
     */
    @Transient
    var extras: TransactionMapper? = null

    /**
     * What the budget's transaction list is ordered by (ValueComparator kind 0, largest first):
     * the date, so the newest transactions come first.
     */
    val sortKey: LocalDate
        get() = date

    override fun perform() {
        Objects.requireNonNull(accountId)
        Objects.requireNonNull(amount)
        Objects.requireNonNull(currency)
        Objects.requireNonNull(categoryCode)
        Objects.requireNonNull(date)
        Objects.requireNonNull(description)
        Objects.requireNonNull(transactionId)
    }
}
