/*
 * Wraps a JSON list of balance account items and runs perform on each one.
 */
package app.account2

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
class AccountsEnvelope : ActionCallback {

    @SerializedName("accounts")
    val accounts: List<BalanceAccountItem>? = null

    /**
     * accounts is still null when this runs, so the call does nothing during construction.
     */
    init {
        perform()
    }

    override fun perform() {

        if (accounts != null) {
            for (balanceAccountItem in accounts) {
                balanceAccountItem.perform()
            }
        }
    }
}
