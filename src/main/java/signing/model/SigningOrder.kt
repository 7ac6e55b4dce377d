/*
 * A Gson-mapped service response that carries a signing order id, read-only outside the class.
 */
package signing.model

import com.google.gson.annotations.SerializedName
import nb.common.networking.rest.ServiceError

class SigningOrder : ServiceError() {
    @SerializedName("signing_order_id")
    var signingOrderId: String? = null
        private set
}
