/*
 * Maps a FormattedText to a Triple of a label string resource and two color resources for the
 * verified and unverified mobile cases, and returns null for every other value.
 */
package app.ui.widgets

import app.payments.accounts.FormattedText
import com.cydalia.ncc.R as NccResources
import faq.model.common.uitoolkit.R as UiToolkitResources

fun FormattedText.toBadgeStyle() = when (this) {
    FormattedText.VERIFIED_MOBILE ->
        Triple(UiToolkitResources.string.G_Verified, NccResources.color.ncc_white, NccResources.color.ncc_accent_dark_green)
    FormattedText.UNVERIFIED_MOBILE ->
        Triple(UiToolkitResources.string.G_Unverified, NccResources.color.ncc_white, NccResources.color.ncc_negative_text)
    else -> null
}
