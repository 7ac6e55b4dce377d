package app.ui.accounts

import adapter.DetailItem

/**
 * A details row showing [primaryText] under the label [secondaryTextRes], with the icon [iconRes]
 * described by [iconDescription] (for example a copy icon). Bound by [IconDoubleTextDelegate].
 */
data class IconTextItem(
    val secondaryTextRes: Int,
    val iconRes: Int,
    val primaryText: String?,
    val iconDescription: String?,
) : DetailItem
