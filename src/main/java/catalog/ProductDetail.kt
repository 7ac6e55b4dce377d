package catalog

import app.callbacks4.ActionCallback
import i7.b_2

/**
 * One call to action of a catalog product page: its label and the link it opens.
 */
class ProductDetail : ActionCallback {

    @b_2(value = "title")
    var title: String? = null

    @b_2(value = "link")
    var link: CtaLink? = null

    /** Checks the link, when there is one, as the page's other parts are checked. */
    override fun perform() {
        link?.perform()
    }
}
