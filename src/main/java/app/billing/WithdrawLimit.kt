package app.billing

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

class WithdrawLimit : ActionCallback {

    /**
     * This key is camelCase, unlike the snake_case keys of other billing models.
     */
    @SerializedName("maxWithdrawAmount")
    private var maxWithdrawAmount: BigDecimal? = null

    // Fails when the response did not contain the amount
    override fun perform() {
        maxWithdrawAmount!!
    }
}
