package app.budget.model

import i7.b_2
import java.io.Serializable
import java.util.Objects
import app.callbacks4.ActionCallback

class CategoryCode(
    @b_2("code")
    val code: String
) : ActionCallback,
    Serializable {
    /**
     * Construction fails with NullPointerException if code is null.
     */
    init {
        perform()
    }

    override fun perform() {
        Objects.requireNonNull(code)
    }
}
