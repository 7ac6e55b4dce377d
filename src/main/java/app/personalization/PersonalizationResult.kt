/*
 * Middle node of the personalization tree: perform checks its three nested groups and then passes
 * control down to the product groups and the widget groups.
 */
package app.personalization

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName

data class Result(
    @SerializedName("favorites")
    val favorites: Favorites = Favorites(),
    @SerializedName("product_display_groups")
    val productDisplayGroups: ProductDisplayGroups = ProductDisplayGroups(),
    @SerializedName("widget_groups")
    val widgetGroups: WidgetGroups = WidgetGroups()
) : ActionCallback {
    /**
     * Gson can store null in these non-null fields, hence the checks; favorites is only checked
     * and never performed.
     */
    override fun perform() {
        Preconditions.assertNotNull(favorites, "favorites")
        Preconditions.assertNotNull(productDisplayGroups, "product_display_groups")
        Preconditions.assertNotNull(widgetGroups, "widget_groups")
        productDisplayGroups.perform()
        widgetGroups.perform()
    }
}
