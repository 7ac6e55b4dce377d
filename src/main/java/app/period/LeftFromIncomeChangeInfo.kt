/*
 * Display data for the change in money left from income: optional difference text, icon, label and
 * a tint that defaults to transparent.
 */
package app.period

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class LeftFromIncomeChangeInfo(
    val diffValue: CharSequence? = null,
    @DrawableRes val icon: Int,
    @StringRes val labelRes: Int,
    @ColorInt val tintColor: Int = Color.TRANSPARENT
)
