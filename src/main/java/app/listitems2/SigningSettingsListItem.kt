/*
 * Immutable row model that pairs a string-resource label and a technical name with an AuthMethod
 * and a selected flag.
 */
package app.listitems2

import androidx.annotation.StringRes
import app.auth.token.AuthMethod

data class SigningSettingsListItem(
    @param:StringRes val stringResId: Int,
    val technicalName: String,
    val method: AuthMethod,
    val isSelectedItem: Boolean
)
