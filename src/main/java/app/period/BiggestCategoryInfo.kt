/*
 * Display data for one entry in a spending summary's biggest-category list.
 */
package app.period

import androidx.annotation.DrawableRes

data class BiggestCategoryInfo(
    @DrawableRes val drawableRes: Int,
    val categoryName: String,
    val drawableColor: Int,
    val amount: String
)
