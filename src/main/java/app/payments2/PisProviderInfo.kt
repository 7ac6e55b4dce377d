/*
 * Parcelable description of a payment provider: internal name, display name and drawable icon
 * resource.
 */
package app.payments2

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class PisProviderInfo(
    val name: String,
    val displayName: String,
    @DrawableRes
    val icon: Int
) : Parcelable
