/*
 * Gson fills tokens from the wearables_payment_tokens key; perform checks the list, then each
 * token in turn.
 */
package selnelio

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
class WearablesTokenList: ActionCallback
{
    @SerializedName("wearables_payment_tokens")
    var tokens: List<WearablePaymentToken>? = null

    override fun perform()
    {
        Preconditions.assertNotNull(this.tokens, "wearablesTokenList")
        // An empty list passes without checking any token.
        for (token in tokens!!)
        {
            token.perform()
        }
    }
}
