/*
 * Holds the category codes a budget is limited to. Construction runs perform(), which checks the
 * list and then each CategoryCode in it, so a filter holding an unchecked code cannot be built.
 */
package app.budget.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList
import java.util.Objects
import app.callbacks4.ActionCallback

class CategoryFilter(
    _categories: ArrayList<CategoryCode>
) : ActionCallback, Serializable {

    /**
     * Keeps the passed list itself; categories hands out copies.
     */
    @SerializedName("categories")
    private val categoryList: List<CategoryCode> = _categories

    val categories: List<CategoryCode> get() = categoryList.toList()

    init {
        perform()
    }

    override fun perform() {
        Objects.requireNonNull(categoryList)
        for (c in categoryList) {
            c.perform()
        }
    }
}
