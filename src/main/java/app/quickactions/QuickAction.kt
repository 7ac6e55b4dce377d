/*
 * Parcelable definition of one quick action: its type, label string and icon drawable resources,
 * and whether the icon gets the default tint.
 */
package app.quickactions

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class QuickAction(
    val type: QuickActionType,
    @StringRes
    val stringResource: Int,
    @DrawableRes
    val drawableResource: Int,
    val tintIconWithDefaultColor: Boolean
) : Parcelable
