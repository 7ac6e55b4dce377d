package search2

import com.google.gson.annotations.SerializedName
/**
 * One group of the search service's results: its type (such as "navigation", "faq-question" or
 * "product-store") and the items found in it.
 */
class MenuGroup(
    @SerializedName("type")
    val type: String,
    @SerializedName("items")
    val items: List<SearchItem>,
    /** The language the group's item names are in; null when the service sends none. */
    val language: String? = null,
    /** The number of results the group stands for; null when the service sends none. */
    val count: Int? = null,
) {
    /** The group's type, under which the results are grouped. */
    val groupKey: String
        get() = type

    fun type(): String = type

    fun items(): List<SearchItem> = items

    override fun equals(other: Any?): Boolean =
        this === other || (other is MenuGroup && type == other.type && items == other.items)

    override fun hashCode(): Int = 31 * type.hashCode() + items.hashCode()

    override fun toString() = "MenuGroup(type=$type, items=$items)"
}
