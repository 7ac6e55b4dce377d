package catalog

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
/**
 * One call to action of a catalog product page: its label and the link it opens.
 */
class ProductDetail : ActionCallback {

    @SerializedName(value = "title")
    var title: String? = null

    @SerializedName(value = "link")
    var link: CtaLink? = null

    /** Checks the link, when there is one, as the page's other parts are checked. */
    override fun perform() {
        link?.perform()
    }
}
