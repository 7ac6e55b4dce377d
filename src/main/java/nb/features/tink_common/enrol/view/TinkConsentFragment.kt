/*
 * Fragment screen for managing connected external banks, driven by ConsentPresenter through the
 * ProvidersView callbacks. The presenter calls back into setLoading, showServices,
 * showConsentInfo, dismiss and the other view methods. It shows the consent status item, one row
 * per connected provider, and add and delete buttons. Each onResume hides both buttons, shows the
 * loading indicator and starts a chain that reads the "tink-data-input" consent item, maps it
 * through the presenter's mappers, sorts it and hands it to a consumer. The subscription is
 * registered with the presenter's disposables, and onPause calls e() on that container. The add,
 * delete and row actions open child activities through activity-result launchers. When the removal
 * or authentication screen returns, the presenter's consent state is cleared. binding exists only
 * between onCreateView and onDestroyView, and getBinding throws outside that window.
 */
package nb.features.tink_common.enrol.view

import B0.q0_2
import S8.p_2
import app.analytics2.Analytics
import app.analytics2.CustomData
import tracking.Interaction
import app.analytics2.ScreenInfo
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccError
import com.cydalia.ncc.NccHeader
import com.cydalia.ncc.NccNotificationBuilder
import com.cydalia.ncc.NccSingleTextItem
import app.consent8.ConsentDataConsumer
import app.consent8.ConsentDataMapper
import app.consent8.ConsentDataPresenterMapper
import app.consent8.ConsentDataSortMapper
import app.consent8.ConsentPresenter
import app.consent7.FeatureDataSource
import consent3.Acceptance.ConsentStatus
import app.actions.ScreenActionCallback
import app.di3.ActionRunner
import app.ui.util.resolveThemeData
import consent3.ConsentItem
import databinding.TinkConsentBinding
import app.common.features.FeatureFlags
import environment.isNotProduction
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.padding2.EdgeToEdge
import app.fragment.BaseMvpFragment
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import nb.features.tink_common.R as AppResources
import nb.features.tink_common.authentication.view.TinkAuthenticationActivity
import nb.features.tink_common.provider.view.TinkProvidersActivity
import presentation.BasePresenter
import app.tink.TinkRepository
import app.summary.SummaryItem
import app.summary.TinkBankLoginItemView
import app.bank.disconnect.ProvidersView
import app.ui6.ViewClickBinder
import app.ui.util.ThemeAttributes
import androidx.viewbinding.ViewBindings
import androidx.activity.addCallback
class TinkConsentFragment :
    BaseMvpFragment<ProvidersView, ConsentPresenter>(),
    ProvidersView,
    ScreenInfo {

    /**
     * Assigned in onCreateView and set back to null in onDestroyView; read it through getBinding
     * so a missing view fails loudly.
     */
    @JvmField
    var binding: TinkConsentBinding? = null

    /**
     * Looked up once, when the fragment is constructed; showServices uses it to pick the text item
     * style for each provider row.
     */
    val useNewDesign: Boolean =
        (q0_2.b(this).b(AppVariant::class, null, null) as AppVariant).isNotProduction()

    /**
     * Used by the delete button; whatever result the removal activity returns, the presenter's
     * consent state is cleared.
     */
    val consentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        (presenter as ConsentPresenter).consentState.clearState()
    }

    /**
     * The result is ignored; when the providers screen closes, the fragment resumes and onResume
     * reloads the data anyway.
     */
    val providersLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    /**
     * Used by showProvider; as with removal, any result clears the presenter's consent state.
     */
    val authenticationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        (presenter as ConsentPresenter).consentState.clearState()
    }

    init {
        // Gives the fragment an empty arguments bundle from construction, so the arguments are
        // never null.
        arguments = Bundle()
    }

    /**
     * Analytics category reported for this screen through ScreenInfo.
     */
    override fun getCategory(): String? = "/tink/manage-external-banks"

    override fun getUrl(): String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back closes the whole host activity instead of popping this fragment.
        requireActivity().onBackPressedDispatcher.addCallback(this) { requireActivity().finish() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(AppResources.layout.tink_consent_fragment, container, false)
        // Views are looked up one by one, and missingId reports the first absent view in this
        // order.
        val viewTinkError = ViewBindings.findChildViewById(rootView, AppResources.id.error_screen) as NccError?
        val viewTinkAddButton = ViewBindings.findChildViewById(rootView, AppResources.id.tink_add_button) as NccButton?
        val containerAggregatedBanks = ViewBindings.findChildViewById(rootView, AppResources.id.tink_aggregated_banks_list) as LinearLayout?
        val tinkConsentAcceptance = ViewBindings.findChildViewById(rootView, AppResources.id.tink_consent_acceptance) as NccDoubleTextItem?
        val viewTinkScrollView = ViewBindings.findChildViewById(rootView, AppResources.id.tink_consent_view) as ScrollView?
        val viewTinkLoadingIndicator = ViewBindings.findChildViewById(rootView, AppResources.id.tink_consent_waitanimation) as NccActivityIndicator?
        val viewTinkDeleteButton = ViewBindings.findChildViewById(rootView, AppResources.id.tink_delete_button) as NccButton?
        val tinkHeader = ViewBindings.findChildViewById(rootView, AppResources.id.tink_providers_header) as NccHeader?
        val tinkProviderError = ViewBindings.findChildViewById(rootView, AppResources.id.tink_providers_info_help_text) as TextView?
        val missingId = when {
            viewTinkError == null -> AppResources.id.error_screen
            viewTinkAddButton == null -> AppResources.id.tink_add_button
            containerAggregatedBanks == null -> AppResources.id.tink_aggregated_banks_list
            tinkConsentAcceptance == null -> AppResources.id.tink_consent_acceptance
            viewTinkScrollView == null -> AppResources.id.tink_consent_view
            viewTinkLoadingIndicator == null -> AppResources.id.tink_consent_waitanimation
            viewTinkDeleteButton == null -> AppResources.id.tink_delete_button
            tinkHeader == null -> AppResources.id.tink_providers_header
            tinkProviderError == null -> AppResources.id.tink_providers_info_help_text
            else -> null
        }
        if (missingId != null) {
            val missingName = rootView.resources.getResourceName(missingId)
            // Fails fast with the resource name of the missing view, so a layout mismatch shows up
            // at inflation.
            throw NullPointerException("Missing required view with ID: $missingName")
        }
        binding = TinkConsentBinding(
            rootView as FrameLayout,
            viewTinkError,
            viewTinkAddButton,
            containerAggregatedBanks,
            tinkConsentAcceptance,
            viewTinkScrollView,
            viewTinkLoadingIndicator,
            viewTinkDeleteButton,
            tinkProviderError
        )
        // The add button goes through showTerms, so it shares that method's analytics event.
        ViewClickBinder.bind(viewTinkAddButton!!) { showTerms() }
        // Removal uses consentLauncher, so the consent state is cleared when the removal activity
        // returns.
        ViewClickBinder.bind(viewTinkDeleteButton!!) {
            val intent = Intent(context, TinkRemoveCredentialActivity::class.java)
            consentLauncher.launch(intent)
        }
        ViewClickBinder.bind(tinkConsentAcceptance!!) {
            // ScreenActionCallback is built and invoked on every click of the consent item.
            ScreenActionCallback(14, this)()
        }
        EdgeToEdge.applyInsets(
            viewTinkScrollView!!,
            q0_2.b(this).b(FeatureFlags::class, null, null) as FeatureFlags
        ) { _, _, _ -> false }

        // Returns the root of the binding that was just assigned.
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Configures the shared app bar: secondary actions, page subtitle, back button, and
        // navigation turned off.
        appBarViewModel.apply {
            showActionsSecondary()
            setSubtitleIds(R.string.PFM_Household_ConnectToOtherBanks_PageTitle, 0)
            showBackButton()
            setNavigationEnabled(false)
        }
        (presenter as ConsentPresenter).consentState.clearState()
    }

    /**
     * The presenter's three dependencies come from the same q0_2 lookup used for useNewDesign.
     */
    override fun createPresenter(): ConsentPresenter = ConsentPresenter(
        q0_2.b(this).b(FeatureDataSource::class, null, null) as FeatureDataSource,
        q0_2.b(this).b(TinkRepository::class, null, null) as TinkRepository,
        q0_2.b(this).b(AppVariant::class, null, null) as AppVariant
    )

    /**
     * Throws IllegalStateException before onCreateView and after onDestroyView, when binding is
     * null.
     */
    fun getBinding(): TinkConsentBinding = binding ?: throw IllegalStateException()

    override fun setLoading(loading: Boolean) {
        // The indicator and the content are always shown exclusively: loading shows the indicator
        // and hides the scroll view, and not loading does the reverse.
        getBinding().tinkConsentWaitanimation.visibility = if (loading) View.VISIBLE else View.GONE
        getBinding().tinkConsentView.visibility = if (!loading) View.VISIBLE else View.GONE
    }

    override fun setNegativeEnabled(enabled: Boolean) {
        // "Enabled" here means visible; a disabled delete button is removed from the layout (GONE)
        // rather than greyed out.
        getBinding().tinkDeleteButton.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun setButtonsEnabled(enabled: Boolean) {
        // Same visibility rule as setNegativeEnabled, applied to the add button.
        getBinding().tinkAddButton.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun dismiss() {
        // Replaces the content with the error screen; the loading indicator is left as it is.
        getBinding().errorScreen.visibility = View.VISIBLE
        getBinding().tinkConsentView.visibility = View.GONE
    }

    override fun showProvider(tinkBank: TinkBankLoginItemView?) {
        // A null bank throws IllegalStateException before any intent is built.
        checkNotNull(tinkBank)
        val intent = Intent(context, TinkAuthenticationActivity::class.java).apply {
            putExtra("extra_tink_display_name", tinkBank.provider.displayName)
            // A bank with no status id throws through error(), so the authentication screen is
            // never launched without a credential id.
            tinkBank.status?.id?.let { id ->
                putExtra("extra_tink_credential_id", id)
            } ?: error("No credential id")
            // Always asks the authentication screen to reset the provider's accounts.
            putExtra("extra_tink_reset_provider_accounts", true)
            putExtra("extra_tink_access_type", tinkBank.provider.accessType)
        }
        authenticationLauncher.launch(intent)

        val customData = CustomData()
        // Tagged as display name and access type, so a provider "A" with access type "B" is
        // tracked as "A - B".
        customData.put("wa_tink_bank", "${tinkBank.provider.displayName} - ${tinkBank.provider.accessType}")
        Analytics.trackInteraction(
            "Tink-Select-aggregated-bank-Manage-external-banks",
            Interaction.Type.BUTTON,
            customData = customData
        )
    }

    override fun showError(financialInstitutionId: String?) {
        val intent = Intent(context, TinkProvidersActivity::class.java)
        // The institution id may be null; it is passed through unchecked as an extra.
        intent.putExtra("tink_financial_institution_id", financialInstitutionId)
        providersLauncher.launch(intent)
    }

    override fun showServices(providers: List<SummaryItem>) {
        // The list is rebuilt from scratch on each call, so repeated presenter updates never
        // duplicate rows.
        getBinding().tinkAggregatedBanksList.removeAllViews()
        if (providers.isNotEmpty()) {
            providers.forEach { provider ->
                val aggregatedBanks = NccSingleTextItem(
                    requireContext(),
                    // Text item style, the alternate one for the new design
                    if (useNewDesign) 1163752697 else 1163752691
                ).apply {
                    setAirySpacing(true)
                    // Each row runs ActionRunner with its own provider when clicked.
                    ViewClickBinder.bind(this) { ActionRunner(5, this@TinkConsentFragment, provider)() }
                    setPrimaryText(provider.title)
                    // If resolving iconRes throws Resources.NotFoundException, the row falls back
                    // to the tink_placeholder drawable.
                    setIconItem(
                        try {
                            provider.iconRes
                        } catch (e: Resources.NotFoundException) {
                            AppResources.drawable.tink_placeholder.also {
                                e.message
                            }
                        }
                    )
                    clearIconTint()
                }

                val errorIcon = when {
                    // provider.count is used as a drawable resource id; 0 means no error icon.
                    provider.count != 0 -> requireContext().getDrawable(provider.count)
                    else -> null
                }
                // mutate() gives this row its own drawable state, so the tint does not leak to
                // other users of the same drawable.
                errorIcon?.mutate()
                errorIcon?.setTint(
                    requireContext().resolveThemeData(
                        com.cydalia.ncc.R.attr.ncc_textItemIconColor
                    )
                )
                // Rows with an error icon get it at the start of numberItem and the tag
                // "OtherBankInError"; all other rows are tagged "OtherBank".
                val tag = with(aggregatedBanks) {
                    if (errorIcon != null) {
                        numberItem?.setCompoundDrawablesWithIntrinsicBounds(errorIcon, null, null, null)
                        "OtherBankInError"
                    } else {
                        "OtherBank"
                    }
                }
                aggregatedBanks.tag = tag
                getBinding().tinkAggregatedBanksList.addView(aggregatedBanks)
            }
            // The help text is hidden when there is at least one row; an empty list shows the
            // no-products text instead.
            getBinding().tinkProvidersInfoHelpText.visibility = View.GONE
        } else {
            getBinding().tinkProvidersInfoHelpText.setText(R.string.PFM_HH_NoAddedProducts_InfoText)
            getBinding().tinkProvidersInfoHelpText.visibility = View.VISIBLE
        }
    }

    /**
     * Opens the providers screen with no institution id, unlike showError, and tracks the
     * add-banks interaction.
     */
    override fun showTerms() {
        val intent = Intent(context, TinkProvidersActivity::class.java)
        providersLauncher.launch(intent)
        Analytics.trackInteraction("Tink-Add-more-banks-Manage-external-bank", Interaction.Type.BUTTON)
    }

    override fun showConsentInfo(customerConsentInfo: ConsentItem?) {
        // A null consent item throws IllegalStateException.
        checkNotNull(customerConsentInfo)
        val consent = customerConsentInfo.acceptance
        // Only ACCEPTED counts as accepted; every other status shows the revoked labels and help
        // text. showServices also sets this help text, so whichever method runs last decides its
        // visibility.
        val (label, action) = if (consent.status == ConsentStatus.ACCEPTED) {
            getBinding().tinkProvidersInfoHelpText.visibility = View.GONE
            R.string.CustomerConsents_Accepted to R.string.CustomerConsents_ReadMore_ToRevoke_Label
        } else {
            getBinding().tinkProvidersInfoHelpText.setText(R.string.PFM_HH_ConsentRevoked_InfoText)
            getBinding().tinkProvidersInfoHelpText.visibility = View.VISIBLE
            R.string.CustomerConsents_Revoked to R.string.CustomerConsents_ReadMore_ToAccept_Label
        }

        // The consent item shows the status label, the read-more action label, and the consent
        // description as its primary text.
        getBinding().tinkConsentAcceptance.apply {
            setSecondPrimaryText(resources.getString(label))
            setSecondaryText(resources.getString(action))
            setPrimaryText(customerConsentInfo.description)
        }
    }

    fun showGeneralError() {
        // Shows an error notification on the fragment's current view.
        NccNotificationBuilder(view, 0).apply {
            markAsError()
            text = getString(R.string.error_general)
            show()
        }
    }

    override fun onResume() {
        super.onResume()
        val consentPresenter = presenter as ConsentPresenter
        // The buttons stay hidden and the indicator stays visible until the presenter's callbacks
        // change them.
        consentPresenter.view.setButtonsEnabled(false)
        consentPresenter.view.setNegativeEnabled(false)
        consentPresenter.view.setLoading(true)
        // Load the stored consent data, then the providers, then sort them for display
        val consentData = consentPresenter.customerConsentsService.getItem("tink-data-input").j(ConsentDataMapper)
        val withProviders = p_2(consentData, ConsentDataPresenterMapper(consentPresenter))
        // The trailing lambda calls dismiss, which swaps the content for the error screen.
        val subscription = p_2(withProviders, ConsentDataSortMapper(consentPresenter)).l(
            ConsentDataConsumer(consentPresenter)
        ) { consentPresenter.view.dismiss() }
        // Registered so that onPause's call to e() on the same container reaches this chain.
        consentPresenter.disposables.b(subscription)
    }

    override fun onPause() {
        // Drops any pending "tink_data_updated" result held by the parent fragment manager before
        // the screen pauses.
        parentFragmentManager.clearFragmentResult("tink_data_updated")
        (presenter as ConsentPresenter).disposables.e()
        super.onPause()
    }

    override fun onDestroyView() {
        // Releases the views once the view is destroyed; any later getBinding call throws.
        binding = null
        super.onDestroyView()
    }

    override fun getText2(): CharSequence? = null
}
