/*
 * Shows a push-notification consent prompt in one of two forms, chosen by a feature flag read when
 * the fragment is constructed. With the flag on, onCreateView returns a Compose screen backed by a
 * Koin view model that receives the analytics name, and onViewCreated applies edge-to-edge insets.
 * With the flag off, onCreateView inflates a layout, builds the binding by hand and wires its
 * buttons to the consent view model. In that case onViewCreated collects the model's state to
 * switch between loading, error and content and to finish. Both forms finish by reporting a
 * boolean to the host activity through CloseCallbacks, when the activity implements it.
 */
package nb.features.notification.view

import app.analytics2.ScreenInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.remember
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import app.appbar.AppBarViewModel
import app.compose.core.ComposeUtils
import bindings.ConsentOnboardingBinding
import app.callbacks5.CloseCallbacks
import app.ui6.ViewClickBinder
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccButton
import compose.ComposeViews
import consent2.ConsentViewModel
import app.account2.NotificationConsentStore
import app.ui.padding2.EdgeToEdge
import app.common.features.FeatureFlags
import kotlinx.coroutines.launch
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.BulletTextView
import faq.model.common.uitoolkit.widget.CollapsableTextView
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.onboarding_consents.viewmodel.ConsentPromptViewModel
import org.koin.android.ext.android.get
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.parametersOf
import promptui.ConsentPromptScreen
import promptviewmodel.ConsentPromptScreenViewModel
import app.ui.util.ActivityUtils
import theme.isNightMode
import nb.features.notification.R as NotificationR
import nb.features.onboarding.R as OnboardingR

class NotificationConsentOnboardingFragment : Fragment(), ScreenInfo {

    /**
     * Set in onCreateView only in the classic form and cleared in onDestroyView, so it is non-null
     * only between those two calls.
     */
    var viewBinding: ConsentOnboardingBinding? = null

    /**
     * Throws IllegalStateException when read while viewBinding is null, which includes the renewed
     * form, because that form never assigns it here.
     */
    private val binding: ConsentOnboardingBinding
        get() = checkNotNull(viewBinding) { "ViewBinding not ready yet" }

    /**
     * Passed as the Koin parameter of the renewed screen's view model.
     */
    val analyticsName = "push-notification"

    /**
     * Screen path reported through ScreenInfo; the text and URL below are reported as absent.
     */
    override fun getCategory(): String = "/consent-prompt/push-notification"

    override fun getText2(): CharSequence? = null

    override fun getUrl(): String? = null

    /**
     * Evaluated once during construction through Koin. The form cannot change for this instance,
     * and Koin must already be started when the fragment is created.
     */
    private val useRenewedUi: Boolean =
        get<FeatureFlags>().isEnabled(FeatureFlag.PUSH_NOTIFICATIONS_CONSENT_PROMPT_UI_RENEWAL)

    private val notificationConsentStore: NotificationConsentStore = get()

    /** The store that records whether the prompt was handled. */
    val consentStore: NotificationConsentStore
        get() = notificationConsentStore

    /**
     * Scoped to the host activity, so the app bar changes requested here act on the activity's
     * shared model.
     */
    val hostViewModel: AppBarViewModel by activityViewModel()

    internal val consentViewModel: ConsentViewModel by viewModel()

    /** The prompt's current consent state (the consent view model's latest state). */
    val consentState: ConsentViewModel.SelectionState
        get() = consentViewModel.uiState.value

    private val featureFlags: FeatureFlags = get()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the classic form intercepts back presses, and the lambda reports a declined prompt
        // (false) to the host.
        if (!useRenewedUi) {
            requireActivity().onBackPressedDispatcher.run {
                ComposeUtils.addBackCallback(this, this@NotificationConsentOnboardingFragment) {
                    closeCallbacks()?.onEnabledChanged(false)
                }
            }
        }
    }

    /**
     * onCreateView has already run at this point, so in the classic form the binding is set, and
     * the secondary actions here replace the primary ones set there.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!useRenewedUi) {
            hostViewModel.showActionsSecondary()
            hostViewModel.setSubtitles(
                R.string.consent_push_notification_title, 0
            )
            hostViewModel.showCloseButton()
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection starts each time the view reaches STARTED and is cancelled when it
                // stops. The scope belongs to the view lifecycle, so no collector reads binding
                // after onDestroyView clears it.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    launch {
                        hostViewModel.uiStateHolder.collect {
                            consentViewModel.saveConsent(
                                accepted = false
                            )
                        }
                    }
                    launch {
                        // Each state maps to one UI reaction; for example, SuccessSelection with
                        // accepted = true records the prompt and reports true to the host.
                        consentViewModel.uiState.collect { state ->
                            when(state) {
                                ConsentViewModel.SelectionState.Loading -> binding.layout.viewState =
                                    LceContainerLayout.ViewState.LOADING
                                ConsentViewModel.SelectionState.ErrorSelection -> {
                                    hostViewModel.removeBackButton()
                                    binding.layout.viewState =
                                        LceContainerLayout.ViewState.ERROR
                                }
                                is ConsentViewModel.SelectionState.SuccessSelection -> {
                                    // The prompt is marked as handled before the host is told, so
                                    // the flag is already stored when the activity reacts.
                                    notificationConsentStore.setNotificationConsentPrompted(true)
                                    closeCallbacks()?.onEnabledChanged(state.accepted)
                                }
                                is ConsentViewModel.SelectionState.SuccessLoadingConsent -> {
                                    // Fills the four text views from the loaded info and swaps the
                                    // loading view for the content.
                                    val consentInfo = state.consentInfo
                                    binding.layout.viewState = LceContainerLayout.ViewState.CONTENT
                                    binding.consentDescription.text = consentInfo.description
                                    binding.firstBullet.text = consentInfo.firstMotivationalBullet
                                    binding.secondBullet.text = consentInfo.secondMotivationalBullet
                                    binding.consentDetails.text = consentInfo.details
                                }
                                // When the consent text cannot be loaded, the prompt closes as
                                // declined instead of showing the error view.
                                ConsentViewModel.SelectionState.ErrorLoadingConsent -> {
                                    closeCallbacks()?.onEnabledChanged(false)
                                }
                            }
                        }
                    }
                }
            }
            // Ends the classic path here, so edge-to-edge handling applies only to the renewed
            // form.
            return
        }

        EdgeToEdge.applyFragmentEdgeToEdge(this, featureFlags)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view be released and makes later binding reads
        // fail fast.
        viewBinding = null
    }

    /**
     * Called by the renewed screen when it finishes, and reports true to the host.
     */
    private fun onDone(decision: ConsentPromptViewModel.ConsentDecision) {
        closeCallbacks()?.onEnabledChanged(true)
    }

    /**
     * Returns null when the activity does not implement CloseCallbacks, and then every close
     * request in this fragment is skipped by the safe calls.
     */
    fun closeCallbacks(): CloseCallbacks? {
        return activity as? CloseCallbacks
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        if (useRenewedUi) {
            // The composable content requests app-bar and status-bar changes on the shared host
            // model each time it composes.
            return ComposeViews.create(this) {
                val activity = requireActivity()
                val nightMode = isNightMode()
                hostViewModel.setBackground(OnboardingR.drawable.solo_background)
                hostViewModel.hideAppBar()
                ActivityUtils.applyStatusBarAppearance(activity, nightMode)

                // Keyed on the fragment, so the callbacks and Koin parameters keep the same
                // identity across recompositions.
                val onDone: (ConsentPromptViewModel.ConsentDecision) -> Unit = remember(this) { ::onDone }
                val onDismiss: () -> Unit = remember(this) {
                    { closeCallbacks()?.onEnabledChanged(false) }
                }
                val parameters: ParametersDefinition = remember(this) {
                    { parametersOf(analyticsName) }
                }

                val viewModel: ConsentPromptScreenViewModel = koinViewModel(parameters = parameters)
                ConsentPromptScreen(onDone, onDismiss, viewModel)
            }
        }

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view: View = inflater.inflate(NotificationR.layout.notification_consent_onboarding_fragment, container, false)
        // A required view that is missing is reported by its resource name
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        }
        val buttonAccept = ViewBindings.findChildViewById<NccButton>(view, NotificationR.id.button_accept)
            ?: throw missingView(NotificationR.id.button_accept)
        val buttonReject = ViewBindings.findChildViewById<NccButton>(view, NotificationR.id.button_reject)
            ?: throw missingView(NotificationR.id.button_reject)
        ViewBindings.findChildViewById<LinearLayout>(view, NotificationR.id.buttons_layout)
            ?: throw missingView(NotificationR.id.buttons_layout)
        // The layout root is itself the LceContainerLayout, so it fills both the root slot and the
        // layout slot of the binding. A different root type would throw ClassCastException here.
        val layout1 = view as LceContainerLayout
        val consentDetails = ViewBindings.findChildViewById<CollapsableTextView>(view, NotificationR.id.consent_details)
            ?: throw missingView(NotificationR.id.consent_details)
        val consentErrorButton = ViewBindings.findChildViewById<NccButton>(view, NotificationR.id.consent_error_button)
            ?: throw missingView(NotificationR.id.consent_error_button)
        val consentTitle = ViewBindings.findChildViewById<TextView>(view, NotificationR.id.consent_title)
            ?: throw missingView(NotificationR.id.consent_title)
        ViewBindings.findChildViewById<TextView>(view, NotificationR.id.error_title)
            ?: throw missingView(NotificationR.id.error_title)
        val firstMotivationView = ViewBindings.findChildViewById<BulletTextView>(view, NotificationR.id.firstMotivationView)
            ?: throw missingView(NotificationR.id.firstMotivationView)
        ViewBindings.findChildViewById<NccActivityIndicator>(view, NotificationR.id.progress_bar)
            ?: throw missingView(NotificationR.id.progress_bar)
        val secondMotivationView = ViewBindings.findChildViewById<BulletTextView>(view, NotificationR.id.secondMotivationView)
            ?: throw missingView(NotificationR.id.secondMotivationView)
        // Assigned before binding.root is read below, because the getter throws while viewBinding
        // is null.
        this.viewBinding = ConsentOnboardingBinding(
            layout1,
            buttonAccept,
            buttonReject,
            layout1,
            consentDetails,
            consentErrorButton,
            consentTitle,
            firstMotivationView,
            secondMotivationView
        )
        // Saving a choice leads to a SuccessSelection state, which the collector in onViewCreated
        // turns into closing the prompt.
        ViewClickBinder.listener(buttonAccept) {
            consentViewModel.saveConsent(
                accepted = true
            )
        }
        ViewClickBinder.listener(buttonReject) {
            consentViewModel.saveConsent(
                accepted = false
            )
        }
        // Closes the prompt as declined without saving a choice.
        ViewClickBinder.listener(consentErrorButton) {
            closeCallbacks()?.onEnabledChanged(false)
        }
        val activity = requireActivity()

        hostViewModel.resetProgress()
        hostViewModel.showActionsPrimary()
        ActivityUtils.applyDefaultStatusBarAppearance(activity)

        return binding.root
    }
}
