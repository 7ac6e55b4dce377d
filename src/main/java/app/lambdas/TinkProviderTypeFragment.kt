/*
 * Shows the two ways to connect one financial institution, open banking and other access, and
 * reports the outcome back to the parent fragment manager. The institution id comes from the
 * arguments, and onViewCreated hands it to AccountAccessPresenter. The presenter then drives this
 * view through the TinkProviderTypeView callbacks: loading and error states, the provider name, a
 * status row per access type, and navigation to an authentication-type or authentication activity.
 * Taps on any add or manage row go to the presenter's showAccess with the matching ProviderType.
 * Whichever activity is launched, its result ends in sendProviderTypeResult, which publishes it
 * and pops this fragment.
 */
package app.lambdas

import accounts.listeners.InsetsPaddingListener
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import app.collections.AccountAccessPresenter
import app.common.features.FeatureFlags
import app.compose.core.getKoinScope
import app.fragment.BaseMvpFragment
import app.tink.TinkRepository
import app.ui.padding2.EdgeToEdge
import app.ui.util.EventUtils
import app.ui.util.resolveThemeResourceId
import app.ui6.ResourceStringProvider
import app.ui6.bindClick
import credentials.Credential
import credentials.ProviderStatus
import java.util.EnumSet
import mvp.Presenter
import nb.common.config.AppConfig
import nb.features.tink_common.authentication.view.TinkAuthenticationActivity
import app.tink.bindings.ProviderItemBinding
import nb.features.tink_common.databinding.TinkProviderTypeFragmentBinding
import nb.features.tink_common.provider.view.TinkProviderAuthenticationTypeActivity
import provider.ProviderDetails
import provider.ProviderType
import com.cydalia.ncc.R as NccResources
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.products_common.R as ProductsCommonResources
import nb.features.tink_common.R as TinkCommonResources

class TinkProviderTypeFragment :
    BaseMvpFragment<TinkProviderTypeView, AccountAccessPresenter>(),
    TinkProviderTypeView {

    /**
     * Both launchers forward the returned Intent and result code unchanged to
     * sendProviderTypeResult, so the parent sees the same result shape whichever activity was
     * opened.
     */
    private val providerTypeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            sendProviderTypeResult(result.data, result.resultCode)
        }
    private val authenticationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            sendProviderTypeResult(result.data, result.resultCode)
        }

    /**
     * Each dependency is resolved from the Koin scope attached to this fragment.
     */
    override fun createPresenter(): AccountAccessPresenter {
        val config = getKoinScope().get<AppConfig>()
        val repository = getKoinScope().get<TinkRepository>()
        return AccountAccessPresenter(repository, config)
    }

    private var _binding: TinkProviderTypeFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window requireNotNull throws
     * IllegalArgumentException.
     */
    private val binding: TinkProviderTypeFragmentBinding
        get() = requireNotNull(_binding)
    /**
     * Set only from the "tink_financial_institution_id" argument in onViewCreated and stays null
     * when that argument is missing.
     */
    internal var financialInstitutionId: String? = null
    /**
     * Read from the arguments after loading starts and forwarded to the authentication activity as
     * "extra_tink_onboarding".
     */
    private var onboarding: Boolean = false

    override fun goBack() {
        EventUtils.navigateBack(this)
    }

    // UI States
    override fun setLoading(isLoading: Boolean) {
        // The error view is hidden in both states, so a retry that calls setLoading(true) clears a
        // previous showErrorState.
        binding.tinkOpenBankingProductTypeErrorView.isVisible = false
        binding.tinkOpenBankingProductTypeContent.isVisible = !isLoading
        binding.tinkProviderTypeWaitanimation.setIndicatorVisible(isLoading)
    }

    override fun showErrorState() {
        binding.tinkOpenBankingProductTypeErrorView.isVisible = true
        binding.tinkOpenBankingProductTypeContent.isVisible = false
        binding.tinkProviderTypeWaitanimation.isVisible = false
    }

    override fun showProviderName(providerName: String) {
        appBarViewModel.setSubtitle(providerName)
        // The info text is formatted with the provider name, and the same name is then sent as the
        // WA_TINK_BANK value of the screen event under PATH_SHOW_PROVIDER_TYPES.
        binding.tinkOpenBankingProductTypeInfoText.text = getString(
            UiToolkitResources.string.PFM_Household_SelectProductType_InfoText,
            providerName,
        )
        val customData = CustomData()
        customData.put(AnalyticsKey.WA_TINK_BANK.getName(), providerName)
        EventUtils.sendEventWithDefaults(
            this,
            PATH_SHOW_PROVIDER_TYPES,
            customData,
        )
    }

    // Provider type navigation
    override fun openProviderAuthenticationType(
        authenticationFlowTypes: ArrayList<Pair<String, String>>,
        credentialTypes: ArrayList<Pair<String, String>>,
        displayName: String,
        accessType: ProviderType,
    ) {
        // The selection made in the launched activity comes back through providerTypeLauncher and
        // is forwarded as this screen's result.
        val intent = Intent(context, TinkProviderAuthenticationTypeActivity::class.java)
        intent.putExtra("extra_tink_authentication_types", authenticationFlowTypes)
        intent.putExtra("extra_tink_credential_types", credentialTypes)
        intent.putExtra("extra_tink_display_name", displayName)
        intent.putExtra("extra_tink_access_type", accessType)

        providerTypeLauncher.launch(intent)
    }

    /**
     * The Int parameter receives the activity result code from both launchers and is stored under
     * "result_provider_type_key", next to the returned Intent, which may be null.
     */
    internal fun sendProviderTypeResult(data: Intent?, providerType: Int) {
        val result = bundleOf(
            "result_provider_type_key" to providerType,
            "result_provider_type_data" to data,
        )
        parentFragmentManager.setFragmentResult("request_provider_type_key", result)
        // Pops right after publishing, so the listener registered for "request_provider_type_key"
        // receives the result once this screen is gone.
        parentFragmentManager.popBackStack()
    }

    // Provider actions
    override fun openAuthentication(
        providerDetails: ProviderDetails,
        credential: Credential?,
        secondaryProvider: ProviderDetails?,
    ) {
        // The primary access type is put as the enum value itself, while a secondary provider's
        // type is put only as its enum name string.
        val intent = Intent(context, TinkAuthenticationActivity::class.java).apply {
            putExtra("extra_tink_display_name", providerDetails.displayName)
            putExtra("extra_tink_access_type", providerDetails.accessType)
            putExtra("extra_tink_provider_name", providerDetails.name)
            secondaryProvider?.let { putExtra("extra_tink_secondary_provider_type", it.accessType.name) }
            putExtra("extra_tink_onboarding", onboarding)
            // With an existing credential, its id is required (requireNotNull throws if it is
            // null) and the accounts reset flag is set; without one, neither extra is added.
            credential?.let {
                putExtra("extra_tink_credential_id", requireNotNull(it.id))
                putExtra("extra_tink_reset_provider_accounts", true)
            }
        }
        authenticationLauncher.launch(intent)
        // Track button click with provider details
        val isOpenBanking = providerDetails.accessType == ProviderType.OPEN_BANKING
        // The tracked path depends on access type and on whether a credential exists; for example
        // OPEN_BANKING with a credential gives "Tink-Manage-Open-Banking", and OTHER without one
        // gives "Tink-Add-Other".
        val path = when {
            isOpenBanking && credential == null -> "Tink-Add-Open-Banking"
            isOpenBanking -> "Tink-Manage-Open-Banking"
            credential == null -> "Tink-Add-Other"
            else -> "Tink-Manage-Other"
        }
        val customData = CustomData()
        customData.put(
            AnalyticsKey.WA_TINK_BANK.getName(),
            "${providerDetails.displayName} - ${providerDetails.accessType}",
        )
        Analytics.trackInteraction(
            path,
            InteractionEvent.ComponentType.BUTTON,
            null,
            null,
            customData,
            null,
        )
    }

    /**
     * Switches the row for the given access type from its add button to its manage button and
     * shows either a warning icon with error text or a green checkmark.
     */
    override fun showProviderStatus(
        accessType: ProviderType,
        status: ProviderStatus?,
        reauthRequired: Boolean,
        decoupledInfoText: SpannedString?,
    ) {
        when (accessType) {
            ProviderType.OPEN_BANKING -> {
                val openBankingAdd = binding.tinkOpenBankingAdd
                val openBankingManage = binding.tinkOpenBankingManage
                openBankingAdd.isVisible = false
                openBankingManage.isVisible = true

                // For open banking, SESSION_EXPIRED also counts as needing attention; a null
                // status is in no set and so falls to the checkmark branch unless reauthRequired
                // or decoupledInfoText applies.
                val requiresAttention = status in EnumSet.of(
                    ProviderStatus.AUTHENTICATION_ERROR,
                    ProviderStatus.PERMANENT_ERROR,
                    ProviderStatus.TEMPORARY_ERROR,
                    ProviderStatus.SESSION_EXPIRED,
                )

                val ttContent = binding.tinkOpenBankingDeclarationText
                val icon = binding.tinkOpenBankingFrame
                val ttFirstLine = binding.tinkOpenBankingDeclarationText2
                val ttSecondLine = binding.tinkOpenBankingDeclarationText3

                when {
                    // Any of the three triggers shows the warning state; for example status null,
                    // reauthRequired false and decoupledInfoText null shows the checkmark instead.
                    requiresAttention || reauthRequired || decoupledInfoText != null -> {
                        icon.applyIconTint()

                        when {
                            // Checked first, so an expired session or a required re-authentication
                            // wins over every status; a decoupled text, if present, replaces the
                            // default auto-update-failed line.
                            status == ProviderStatus.SESSION_EXPIRED || reauthRequired -> {
                                ttFirstLine.text = decoupledInfoText
                                    ?: getString(UiToolkitResources.string.PFM_HH_ErrorStatus_AutoUpdateFailed_InfoText)
                                ttSecondLine.setText(UiToolkitResources.string.PFM_HH_ReAuthenticate_InfoText)
                                ttSecondLine.isVisible = true
                            }

                            // A decoupled text with no session or re-auth problem still asks for
                            // re-authentication on the second line.
                            decoupledInfoText != null -> {
                                ttFirstLine.text = decoupledInfoText
                                ttSecondLine.setText(UiToolkitResources.string.PFM_HH_ReAuthenticate_InfoText)
                                ttSecondLine.isVisible = true
                            }

                            // TEMPORARY_ERROR with no re-auth need and no decoupled text, for
                            // example, shows the auto-update-failed line followed by the read-more
                            // line.
                            status == ProviderStatus.AUTHENTICATION_ERROR || status == ProviderStatus.TEMPORARY_ERROR -> {
                                ttFirstLine.setText(UiToolkitResources.string.PFM_HH_ErrorStatus_AutoUpdateFailed_InfoText)
                                ttSecondLine.setText(UiToolkitResources.string.PFM_HH_ErrorStatus_ReadMore)
                                ttSecondLine.isVisible = true
                            }

                            else -> {
                                // Reached for PERMANENT_ERROR, the only status left in the
                                // attention set, so the second line is hidden.
                                ttFirstLine.text = getString(UiToolkitResources.string.PFM_HH_ErrorStatus_Permanent_ProductType)
                                ttSecondLine.isVisible = false
                            }
                        }
                        // The default declaration text and the first error line are exclusive:
                        // exactly one of them is visible.
                        ttContent.isVisible = false
                        ttFirstLine.isVisible = true
                    }

                    else -> {
                        // The healthy state shows the checkmark tinted with the positive text
                        // colour over the default declaration text.
                        icon.checkmark.apply {
                            setImageResource(UiToolkitResources.drawable.checkmark)
                            imageTintList = ColorStateList.valueOf(
                                requireContext().getColor(NccResources.color.ncc_positive_text),
                            )
                        }
                        ttContent.isVisible = true
                        ttFirstLine.isVisible = false
                        ttSecondLine.isVisible = false
                        icon.checkmark.isVisible = true
                    }
                }
            }

            else -> {
                with(binding) {
                    val otherBankingAdd = tinkOtherProviderAdd
                    val otherBankingManage = tinkOtherProviderManage
                    otherBankingAdd.isVisible = false
                    otherBankingManage.isVisible = true

                    // For other access types, SESSION_EXPIRED is not in the set, so it shows the
                    // checkmark; there is also no re-auth or decoupled handling here.
                    val requiresAttention = status in EnumSet.of(
                        ProviderStatus.AUTHENTICATION_ERROR,
                        ProviderStatus.PERMANENT_ERROR,
                        ProviderStatus.TEMPORARY_ERROR,
                    )

                    val ttContent = tinkOtherBankingDeclarationText
                    val ttSecondLine = tinkOtherBankingDeclarationText3
                    val icon = tinkOtherBankingFrame
                    val ttFirstLine = tinkOtherBankingDeclarationText2

                    when {
                        requiresAttention -> {
                            icon.applyIconTint()
                            // The two status checks cannot both match, so each of the three
                            // attention statuses sets both lines exactly once.
                            when (status) {
                                ProviderStatus.AUTHENTICATION_ERROR, ProviderStatus.TEMPORARY_ERROR -> {
                                    ttFirstLine.text = getString(UiToolkitResources.string.PFM_HH_ErrorStatus_UpdateFailed_InfoText)
                                    ttSecondLine.text = getString(UiToolkitResources.string.PFM_HH_ErrorStatus_ReadMore)
                                    ttSecondLine.isVisible = true
                                }

                                else -> {}
                            }

                            when (status) {
                                ProviderStatus.PERMANENT_ERROR -> {
                                    // A permanent error adds the other-access info text as the
                                    // second line, unlike open banking, which hides it.
                                    ttFirstLine.text = getString(UiToolkitResources.string.PFM_HH_ErrorStatus_Permanent_ProductType)
                                    ttSecondLine.text = getString(UiToolkitResources.string.PFM_Household_SelectProductType_Other_InfoText)
                                    ttSecondLine.isVisible = true
                                }

                                else -> {}
                            }

                            ttContent.isVisible = false
                            ttFirstLine.isVisible = true
                        }

                        else -> {
                            icon.checkmark.apply {
                                setImageResource(UiToolkitResources.drawable.checkmark)
                                imageTintList = ColorStateList.valueOf(
                                    requireContext().getColor(NccResources.color.ncc_positive_text),
                                )
                            }
                            ttContent.isVisible = true
                            ttFirstLine.isVisible = false
                            ttSecondLine.isVisible = false
                            icon.checkmark.isVisible = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Without a "tink_financial_institution_id" argument, the screen navigates back and loads
     * nothing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBarViewModel.showBackButton()
        arguments?.getString("tink_financial_institution_id")?.also { financialInstitutionId = it }?.also {
            (presenter as AccountAccessPresenter).apply {
                // The string provider is assigned before loadAccounts so the presenter can resolve
                // texts during loading.
                stringProvider = ResourceStringProvider(resources)
                loadAccounts(it, false)
            }
        } ?: EventUtils.navigateBack(this)

        // getBoolean returns false when the key is absent, and the elvis covers missing arguments.
        onboarding = arguments?.getBoolean("extra_tink_onboarding") ?: false
    }

    /**
     * Replaces the frame's provider image with the notification icon, tinted from the theme's item
     * icon colour attribute.
     */
    private fun ProviderItemBinding.applyIconTint() {
        val context = requireContext()
        val iconColor = context.resolveThemeResourceId(NccResources.attr.ncc_textItemIconColor)
        val updateFailedIconDrawable =
            requireNotNull(requireContext().getDrawable(UiToolkitResources.drawable.ic_notification)).apply {
                // mutate gives this drawable its own state, so the tint does not spread to other
                // users of the same drawable resource.
                mutate()
                setTint(
                    requireContext().getColor(iconColor),
                )
            }
        providerImage.setImageDrawable(updateFailedIconDrawable)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = TinkProviderTypeFragmentBinding.inflate(inflater, container, false).apply {
            // The add and manage rows of each type trigger the same presenter call; which one is
            // visible is decided by showProviderStatus.
            tinkOtherProviderAdd.bindClick { (presenter as AccountAccessPresenter).showAccess(ProviderType.OTHER) }
            tinkOtherProviderManage.bindClick { (presenter as AccountAccessPresenter).showAccess(ProviderType.OTHER) }
            tinkOpenBankingAdd.bindClick { (presenter as AccountAccessPresenter).showAccess(ProviderType.OPEN_BANKING) }
            tinkOpenBankingManage.bindClick { (presenter as AccountAccessPresenter).showAccess(ProviderType.OPEN_BANKING) }

            // Default icons per type; applyIconTint overwrites them when a status needs attention.
            tinkOpenBankingFrame.apply {
                providerImage.setImageResource(ProductsCommonResources.drawable.ic_tink_credit_card)
            }

            tinkOtherBankingFrame.apply {
                providerImage.setImageResource(TinkCommonResources.drawable.ic_tink_housing_loan)
            }

            // Apply edge-to-edge setup
            EdgeToEdge.setupEdgeToEdge(
                tinkOpenBankingProductTypeContent,
                getKoinScope().get<FeatureFlags>(),
                InsetsPaddingListener(2),
            )
        }

        return binding.root
    }

    /**
     * The binding is cleared before the view goes away so the fragment holds no views between view
     * lifecycles.
     */
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    private companion object {
        /**
         * Screen path sent with the provider name in showProviderName.
         */
        private const val PATH_SHOW_PROVIDER_TYPES = "/tink/select-regulation-type"
    }
}
