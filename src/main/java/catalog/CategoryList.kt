/*
 * Holds a Gson-mapped count and category list; perform validates each category in list order.
 */
package catalog

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
class CategoryList : ActionCallback {

    @SerializedName(value = "size")
    var size: Int = 0

    @SerializedName(value = "categories")
    lateinit var categories: List<ProductCategory>

    /**
     * Throws if Gson never set the lateinit categories.
     */
    override fun perform() {
        categories.forEach { it.perform() }
    }

}
