/*
 * Holds the non_bank_days strings and checks the field at construction; unlike BankList, perform
 * checks only the field, not each item.
 */
package app.billing

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import app.session2.Preconditions

data class NonBankDays(
    @SerializedName("non_bank_days")
    val nonBankDays: List<String> = ArrayList()
) : ActionCallback {

    init {
        perform()
    }

    override fun perform() {
        Preconditions.checkField(nonBankDays, "non_bank_days")
    }
}
