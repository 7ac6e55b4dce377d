/*
 * Plain holder for a resource label, a provider name and an optional suffix.
 */
package app.ui.delegates

import androidx.annotation.StringRes

class ProviderLabel(@param:StringRes val labelResId: Int, val providerName: String, val suffix: String?)
