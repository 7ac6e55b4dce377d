package app.loan.items

import adapter.DetailItem
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.cydalia.nb.R

/**
 * A text row on a tinted background (disclaimers, terms, provider texts). The text is the string
 * [textResId], or the literal [text] when [textResId] is 0.
 */
internal class BackgroundTextItemModel(
    @StringRes val textResId: Int,
    val text: String? = null,
    @DrawableRes val backgroundResId: Int = R.color.ncc_secondary_background
) : DetailItem
