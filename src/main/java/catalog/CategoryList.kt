package catalog

import app.callbacks4.ActionCallback
import i7.b_2

class CategoryList : ActionCallback {

    @b_2(value = "size")
    var size: Int = 0

    @b_2(value = "categories")
    lateinit var categories: List<ProductCategory>

    override fun perform() {
        categories.forEach { it.perform() }
    }

}
