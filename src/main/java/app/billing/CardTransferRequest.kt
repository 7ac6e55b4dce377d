/*
 * Request body for moving an amount from a card to an account; Gson writes the private fields as
 * from_card_id, amount and to_account_id.
 */
package app.billing

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

class CardTransferRequest(
    @SerializedName("from_card_id")
    private val cardId: String,

    @SerializedName("amount")
    private val amount: BigDecimal,

    @SerializedName("to_account_id")
    private val accountId: String
)
