/*
 * Shows the settings screen of one card. onCreateView builds the view binding, and onViewCreated
 * collects WalletCardViewModel flows for the view's lifetime to show or hide the Google Pay,
 * wearables, help and click-to-pay parts. Button handlers send requests back to the view model or
 * onto the event bus. onResume registers on the bus, connects the Google API client and selects
 * the card named by the "card_id" argument, and onPause undoes the registration and the
 * connection. Every read of the binding throws outside the window from onCreateView to
 * onDestroyView.
 */
package app.cards3

import android.os.Bundle
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.analytics2.ScreenInfo
import app.appbar.AppBarViewModel
import app.binding2.DetailsBinding
import app.card2.Card
import app.cards.triggers.CardEnrolmentStateChangeTrigger
import app.cards.triggers.GooglePayEnrollAction
import app.cards4.CardSelectLambda
import app.cards4.DelayedCardTokenUpdate
import app.cards4.WalletCardViewModel
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.common.features.FeatureFlags
import app.common.features.MicroWebAppsUrlFactory
import app.fragment.TopHeaderFragment
import app.googlepay.EnrolmentDetails
import app.payment.tokens.TapAndPayClients
import app.ui.padding2.PaddingInsets
import app.ui.padding2.applyEdgeToEdge
import app.ui.padding2.setupEdgeToEdge
import app.ui6.DebouncedClickListener
import app.ui6.FragmentType
import app.payments.accounts.ProductCategory
import faq.model.common.uitoolkit.replaceFragmentAndCommit
import app.ui6.clicked
import kotlinx.coroutines.launch
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import org.koin.android.ext.android.get
import config.WebAppConfig
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.cydalia.ncc.R as NccResources
import faq.model.common.uitoolkit.R as UiToolkitResources

class CardSettingsFragment : TopHeaderFragment(), ScreenInfo {
    /**
     * Set in onCreateView and cleared in onDestroyView; read only through getBinding, which turns
     * null into an exception.
     */
    private var _binding: DetailsBinding? = null
    /**
     * Scoped to the activity, so the app bar state it drives is shared with the host rather than
     * owned by this fragment.
     */
    private val settingsViewModel by activityViewModel<AppBarViewModel>()
    val cardViewModel by viewModel<WalletCardViewModel>()

    /** Where the web apps are served from (the card renewal web app's base URL). */
    val environment: WebAppConfig by inject()

    /** How a card renewal is opened. */
    val cardConfig: CardRenewalConfig by lazy { CardRenewalConfig(get()) }

    /**
     * Resolved from Koin while the fragment is constructed, unlike the properties declared with
     * inject, which resolve on first access.
     */
    val featureToggles: FeatureFlags = get()
    val appConfig: AppVariant = get()
    private val eventBus: RxBus = get()
    private val userFeatures: MicroWebAppsUrlFactory = get()
    /**
     * Built with this fragment as its parameter; its Google API client is connected in onResume
     * and disconnected in onPause.
     */
    private val tokenStatusHolder by inject<TapAndPayClients> { parametersOf(this) }

    override fun getText2(): CharSequence? = null

    override fun getCategory(): String = "/finances/cards/settings"

    /**
     * Reports the card id argument, or null when there are no arguments or no such key.
     */
    override fun getUrl(): String? = arguments?.getString("card_id")

    /**
     * Throws IllegalStateException with no message before onCreateView or after onDestroyView.
     */
    fun getBinding(): DetailsBinding = _binding ?: throw IllegalStateException()

    /** [getBinding] as a property, for the collectors that read it. */
    val binding: DetailsBinding
        /**
         * The JVM name is changed because the default getter name would clash with the explicit
         * getBinding method.
         */
        @JvmName("bindingOrThrow") get() = getBinding()

    fun getViewModel(): WalletCardViewModel = cardViewModel

    /**
     * Opens the nickname screen for [card] in place of the whole screen (the activity's fragment
     * manager), with the card's display name as the current nickname.
     */
    fun editNickname(card: Card) {
        val nicknameFragment = FragmentType.NICKNAME_FRAGMENT.createFragment()
        nicknameFragment.arguments = bundleOf(
            "nickname" to card.displayName(requireContext()),
            "product_id" to card.id,
            "product_category" to ProductCategory.CARD
        )
        replaceFragmentAndCommit(requireActivity().supportFragmentManager, nicknameFragment)
    }

    /** [getViewModel] as a property, for the collectors that read it. */
    val viewModel: WalletCardViewModel
        /**
         * Renamed on the JVM for the same reason as binding: its default getter would clash with
         * getViewModel.
         */
        @JvmName("viewModelOrThrow") get() = cardViewModel

    /**
     * The add-to-Google-Pay button: the selected card's enrolment request goes out on the bus.
     * Without a selected card nothing happens.
     */
    fun launchCardWallet() {
        val card = getViewModel().getSelectedCard() ?: return
        eventBus.post(GooglePayEnrollAction(card))
    }

    /**
     * The verify button: the selected card's preferred Google Pay token is verified in the wallet
     * app. The stored status and token references are dropped afterwards, so they load anew, even
     * when no token id or network was there to verify.
     */
    fun linkAccountPrompt() {
        val viewModel = getViewModel()
        val card = viewModel.getSelectedCard() ?: return
        viewModel.googlePayStatus?.let { googlePayStatus ->
            val tokenReferenceId = googlePayStatus.preferredTokenStatus?.tokenReferenceId
            val paymentNetwork = googlePayStatus.paymentNetwork
            if (tokenReferenceId != null && paymentNetwork != null) {
                startGooglePayIav(tokenReferenceId, paymentNetwork)
            }
        }
        // Both are cleared right after the launch call returns, which is before any verification
        // in the wallet app can finish.
        viewModel.googlePayStatus = null
        viewModel.googlePayTokenRefRepository.invalidateTokenRefIds(card.id)
    }

    /** Starts the wallet app's in-app verification of the token [tokenReferenceId]. */
    fun startGooglePayIav(tokenReferenceId: String, paymentNetwork: EnrolmentDetails) {
        // Delegates to InAppVerificationLauncher bound to this fragment, which builds the
        // activation intent and starts it.
        InAppVerificationLauncher(
            2, this, CardSettingsFragment::class.java, "startGooglePayIav",
            "startGooglePayIav(Ljava/lang/String;Lapp/googlepay/EnrolmentDetails;)V", 0
        ).invoke(tokenReferenceId, paymentNetwork)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DetailsBinding.inflate(LayoutInflater.from(context))

        // The Google Pay section starts hidden until the card status is known
        getBinding().extraView.addToGpayButton.root.isVisible = false
        getBinding().extraView.verifyToGpayButton.isVisible = false
        getBinding().extraView.gpayCardStatusHolder.isVisible = false
        getBinding().extraView.gpayContentFrame.isVisible = false

        // Both rows only forward to the view model, which decides what each screen opening means.
        getBinding().wearablesItem.setOnClickListener(DebouncedClickListener { getViewModel().openWearables() })
        getBinding().cardRenewal.setOnClickListener(DebouncedClickListener { getViewModel().openCardRenewal() })

        // Pads the card settings content at top and bottom for edge-to-edge display, driven by the
        // feature toggles.
        getBinding().cardSettingView.setupEdgeToEdge(featureToggles, PaddingInsets::topBottom)

        with(getBinding().contextualHelpInformation) {
            // Visible only when the contextual help flag is on, though the click handler is
            // attached either way.
            isVisible = featureToggles.isEnabled(FeatureFlag.CONTEXTUAL_HELP_INFORMATION_COMPONENT)
            clicked { getViewModel().openContextualHelp() }
        }

        return getBinding().root
    }

    internal fun showPendingWearables(value: Int) {
        // For zero or a negative count the secondary text is left as it was, so the row keeps any
        // earlier pending message.
        if (value > 0) {
            // The leading space is replaced by the alert dot icon
            val message = "  " + resources.getQuantityString(
                UiToolkitResources.plurals.Cards_Household_Wearables_Pending, value, value.toString()
            )
            val spannableString = SpannableString(message)
            val vectorIcon = ImageSpan(getBinding().wearablesItem.context, NccResources.drawable.ncc_alert_dot, ImageSpan.ALIGN_BASELINE)
            // The span covers only index 0, so the second leading space stays as a gap between the
            // dot and the text.
            spannableString.setSpan(vectorIcon, 0, 1, 0)
            with(getBinding()) {
                wearablesItem.setSecondaryText(spannableString)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the shared app bar up again each time the view is created.
        settingsViewModel.run {
            showCloseButton()
            setSubtitleIds(UiToolkitResources.string.G_Settings, 0)
        }

        // Every collector here is cancelled when the view lifecycle ends, before onDestroyView
        // nulls the binding, so their binding reads do not throw.
        viewLifecycleOwner.lifecycleScope.launch { CardDetailsStartedCollector(this@CardSettingsFragment).collect() }
        viewLifecycleOwner.lifecycleScope.launch {
            // Any non-null status shows the Google Pay content frame hidden in onCreateView, and a
            // null one hides it again.
            getViewModel().status.collect { status ->
                getBinding().extraView.gpayContentFrame.isVisible = status != null
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // With a count of 2 the row is shown and the pending message for quantity 2 is set;
            // with 0 the row is hidden.
            getViewModel().wearablesCount.collect { wearablesCount ->
                getBinding().wearablesItem.isVisible = wearablesCount > 0
                showPendingWearables(wearablesCount)
            }
        }
        // The help row's request opens the contextual help panel of the card settings (SwitchAction kind 14).
        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().navigation.collect { navigation ->
                if (navigation == WalletCardViewModel.Navigation.CONTEXTUAL_HELP) {
                    // Reset before switching, so the same value is not acted on again when
                    // collection restarts with a new view.
                    getViewModel().navigation.value = null
                    app.ui.callbacks.SwitchAction(14, this@CardSettingsFragment).invoke()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The verify button follows gpayStatus only; the add button and status holder hidden
            // in onCreateView are not changed here.
            getViewModel().gpayStatus.collect { gpayStatus ->
                getBinding().extraView.verifyToGpayButton.isVisible = gpayStatus != null
            }
        }
        // With the click-to-pay flag off, nothing here touches that settings view, so it keeps the
        // visibility from its layout.
        if (featureToggles.isEnabled(FeatureFlag.CLICK_TO_PAY_V2)) {
            viewLifecycleOwner.lifecycleScope.launch {
                getViewModel().cardInfo.collect { cardInfo ->
                    getBinding().mellenixSettingsView.isVisible = cardInfo != null
                }
            }
        }
        applyEdgeToEdge(featureToggles)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super, once the view lifecycle collectors have been cancelled.
        _binding = null

        settingsViewModel.isActive = true
    }

    @Subscribe
    fun onCardUpdated(trigger: CardEnrolmentStateChangeTrigger) {
        val card = getViewModel().getSelectedCard()
        if (card != null) {
            val id = card.id
            if (id != null && id == trigger.card.id) {
                val viewModel = getViewModel()
                val tokenStatus = tokenStatusHolder
                // Runs on the view model's scope and IO dispatcher, so the 800 ms delayed token
                // update is not cancelled when the view is destroyed.
                viewModel.viewModelScope.launch(
                    viewModel.ioDispatcher,
                    block = { DelayedCardTokenUpdate(
                        delayMillis = 800L,
                        viewModel = viewModel,
                        cardId = id,
                        tokenStatus = tokenStatus
                    ).invoke() }
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle, so back pops the parent back stack only while the
        // fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            parentFragmentManager.popBackStack()
        }
    }

    override fun onPause() {
        // Unregistering first stops bus triggers from scheduling token work while the client
        // disconnects.
        eventBus.unregister(this)
        tokenStatusHolder.googleApi.disconnect()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)
        tokenStatusHolder.googleApi.connect()

        val tokenStatus = tokenStatusHolder
        // Without a card_id argument no card is selected; otherwise the selection runs again on
        // every resume, on the IO dispatcher.
        arguments?.getString("card_id")?.let { cardId ->
            val viewModel = getViewModel()
            viewModel.viewModelScope.launch(
                viewModel.ioDispatcher,
                block = { CardSelectLambda(
                    refreshCards = false,
                    viewModel = viewModel,
                    cardId = cardId,
                    tokenStatus = tokenStatus
                ).invoke() }
            )
        }
    }
}
