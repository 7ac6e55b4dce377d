/*
 * Gson fills the confirmation order id from the confirmation_order_id field.
 */
package app.billing

import com.google.gson.annotations.SerializedName

class ConfirmationOrder {

    @SerializedName("confirmation_order_id")
    val confirmationOrderId: String = ""

}
