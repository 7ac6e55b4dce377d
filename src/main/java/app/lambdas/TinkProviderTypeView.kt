/*
 * Callbacks that AccountAccessPresenter uses to drive the provider type screen: loading and error
 * states, the provider name, status rows and navigation.
 */
package app.lambdas

import android.text.SpannedString
import credentials.Credential
import credentials.ProviderStatus
import mvp.BaseView
import provider.ProviderDetails
import provider.ProviderType

interface TinkProviderTypeView : BaseView {
    fun goBack()
    fun showProviderName(providerName: String)
    fun setLoading(isLoading: Boolean)
    fun openProviderAuthenticationType(
        authenticationFlowTypes: ArrayList<Pair<String, String>>,
        credentialTypes: ArrayList<Pair<String, String>>,
        displayName: String,
        accessType: ProviderType,
    )
    fun openAuthentication(providerDetails: ProviderDetails, credential: Credential?, secondaryProvider: ProviderDetails?)
    /**
     * A null status and no other flags produce the healthy state; decoupledInfoText is used only
     * for open banking.
     */
    fun showProviderStatus(accessType: ProviderType, status: ProviderStatus?, reauthRequired: Boolean, decoupledInfoText: SpannedString?)
    fun showErrorState()
}
