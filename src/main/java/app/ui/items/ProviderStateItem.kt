package app.ui.items

import androidx.annotation.DrawableRes
import credential.Credential
import provider.ProviderDetails

/**
 * Holds the data for one provider row. iconRes and subtitle may be null; all other fields are
 * required.
 */
class ProviderStateItem(
    val providerState: ProviderState,
    val primaryText: String,
    @DrawableRes
    val iconRes: Int?,
    val subtitle: String?,
    val provider: ProviderDetails,
    val credential: Credential,
    val selectable: Boolean,
    val highlighted: Boolean,
) {
    /** The days left until the credential must be authenticated again, as the factory passes it in [iconRes]. */
    val daysToAuth: Int? get() = iconRes
}
