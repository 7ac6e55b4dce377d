package app.loan.items

import adapter.DetailItem
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A two-line link row: the [title] text, an optional [info] line (0 for none), an icon, and what a
 * tap does.
 */
internal class DoubleTextItemModel(
    @StringRes val title: Int,
    @StringRes val info: Int,
    @DrawableRes val iconRes: Int,
    val onClick: () -> Unit
) : DetailItem {
    val primaryTextRes: Int
        get() = title

    val secondaryTextRes: Int
        get() = info
}
