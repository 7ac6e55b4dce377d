/*
 * Wraps a single category code string. Constructing it runs perform(), which rejects a null code.
 */
package app.budget.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Objects
import app.callbacks4.ActionCallback

class CategoryCode(
    @SerializedName("code")
    val code: String
) : ActionCallback,
    Serializable {
    init {
        perform()
    }

    override fun perform() {
        Objects.requireNonNull(code)
    }
}
