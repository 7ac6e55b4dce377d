/*
 * Describes a link row: a URL, a title string resource and an icon drawable resource.
 */
package app.loan.items

import adapter.DetailItem
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

internal class LinkItemModel(val url: String, @StringRes val titleRes: Int, @DrawableRes val iconRes: Int) : DetailItem
