/*
 * Holds one account transaction as Gson fills it: account, amount, currency, category code, date,
 * description and id, all required lateinit fields. extras carries the JVM transient flag, so Gson
 * leaves it out of serialization and it is set only from code. perform() has to be called after
 * parsing to surface any field left unset.
 */
package app.budget.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.time.LocalDate
import java.util.Currency
import java.util.Objects
import kotlin.jvm.Transient
import app.callbacks4.ActionCallback
import app.budget.detail.TransactionMapper

class Transaction : ActionCallback {

    @SerializedName("account_id")
    lateinit var accountId: String
        private set

    @SerializedName("amount")
    lateinit var amount: BigDecimal
        private set

    @SerializedName("currency")
    lateinit var currency: Currency
        private set

    @SerializedName("category_code")
    lateinit var categoryCode: String
        private set

    @SerializedName("date")
    lateinit var date: LocalDate
        private set

    @SerializedName("description")
    lateinit var description: String
        private set

    @SerializedName("transaction_id")
    lateinit var transactionId: String
        private set

    @Transient
    var extras: TransactionMapper? = null

    /**
     * What the budget's transaction list is ordered by (ValueComparator kind 0, largest first):
     * the date, so the newest transactions come first.
     */
    val sortKey: LocalDate
        get() = date

    /**
     * A lateinit field left unset throws on access here, so a missing JSON value fails at this
     * call rather than at some later read.
     */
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
