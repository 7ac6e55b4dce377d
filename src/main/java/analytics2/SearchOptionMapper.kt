package analytics2

import app.flow2.CalvaFenOption
import faq.model.common.uitoolkit.R
import search2.SearchItem

/**
 * Only the two product-store item ids map to an option, and any other itemId gives null. The uid
 * forms both the path segment and the data.
 */
fun SearchItem.toSearchOption() = when (itemId) {
    "productstore-product" -> CalvaFenOption(
        title = itemName,
        iconResId = R.drawable.bottomnavi_icon_services,
        isOpenNdm = false,
        path = "/services/productId/$uid?ndm=true",
        viewId2 = "productstore-product",
        title2 = itemName,
        data = uid,
        metadata = metadata,
    )
    "productstore-category" -> CalvaFenOption(
        title = itemName,
        iconResId = R.drawable.bottomnavi_icon_services,
        isOpenNdm = false,
        path = "/services/categoryId/$uid?ndm=true",
        viewId2 = "productstore-category",
        title2 = itemName,
        data = uid,
        metadata = metadata,
    )
    else -> null
}

/**
 * A product-store option of the search: [path] opens in the web app under the view id [viewId2];
 * [data] is the product's uid and [title2] the name it is tracked under. It has no subtitle,
 * parent or sub-options.
 */
private fun CalvaFenOption(
    title: String,
    iconResId: Int,
    isOpenNdm: Boolean,
    path: String,
    viewId2: String,
    title2: String,
    data: String?,
    metadata: Map<String, String>?,
) = CalvaFenOption(
    title = title,
    iconResId = iconResId,
    mwaPath = path,
    showTitle = isOpenNdm,
    viewId = viewId2,
    trackingValue = title2,
    subtitle = null,
    parentTitle = null,
    options = emptyList(),
    uid = data,
    metadata = metadata,
)
