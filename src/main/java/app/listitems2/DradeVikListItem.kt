/*
 * Immutable row model holding a string-resource label, a confirmation method, an analytics name
 * and a selection flag.
 */
package app.listitems2

import androidx.annotation.StringRes

data class DradeVikListItem(
    @StringRes val translationId: Int,
    val confirmationMethod: String,
    val analyticsName: String,
    val isSelected: Boolean
)
