/*
 * Onboarding screen for connecting other banks, with a title, info text and two buttons. onAttach
 * picks the mode. Inside the settings navigation activity it only sets isSettingsNavigation.
 * Otherwise it reads the "tink_onboarding_offer" argument, and when there is no offer the host
 * must implement TinkOnboardingListener or the fragment navigates back. The positive button
 * reports onAddedBankSelected to that listener if one is set. The binding's button finishes the
 * activity in settings mode and navigates back otherwise. onViewCreated resets the shared app bar
 * each time the view is created.
 */
package nb.features.tink_common.enrol.view

import B0.q0_2
import app.analytics2.ScreenInfo
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.appbar.AppBarViewModel
import com.cydalia.ncc.NccButton
import app.tink.bindings.ButtonBarBinding
import nb.features.tink_common.R as AppResources
import onboarding.TinkOnboardingListener
import onboarding.TinkOnboardingViewModel
import androidx.fragment.app.activityViewModels
import identity.ActivityDestination
import app.ui6.ViewClickBinder
import app.ui.util.EventUtils as FragmentNavigation
import androidx.viewbinding.ViewBindings
import androidx.activity.addCallback

class TinkOnboardingFragment :
    Fragment(),
    ScreenInfo {

    /**
     * Holds the inflated root and the two buttons; it is set in onCreateView.
     */
    var binding: ButtonBarBinding? = null
    /**
     * Set only when attached outside settings and without the offer; it stays null in every other
     * case.
     */
    var listener: TinkOnboardingListener? = null
    /**
     * Stays false when hosted by settings navigation, so showOffer is false there too.
     */
    var offerEnabled: Boolean = false
    /**
     * Set only in onAttach, and only to true.
     */
    var isSettingsNavigation: Boolean = false

    // Shared with the hosting activity
    val viewModel: AppBarViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Resolved from the activity's store and creation extras, so every fragment in that
        // activity gets the same instance.
        val activity = requireActivity()
        val viewModelStore = activity.viewModelStore
        val extras = activity.defaultViewModelCreationExtras
        val scope = q0_2.b(this)
        Fr.b_2.a(AppBarViewModel::class, viewModelStore, extras, null, scope, null) as AppBarViewModel
    }

    /** The onboarding step's state, shared with the hosting activity. */
    val onboardingViewModel: TinkOnboardingViewModel by activityViewModels()

    /** The onboarding state the connect action completes (the activity's [TinkOnboardingViewModel]). */
    val presenter: TinkOnboardingViewModel
        get() = onboardingViewModel

    /** Whether this is the consent onboarding, where the Tink consent is asked for before finishing. */
    val requestConsent: Boolean
        get() = arguments?.getBoolean("tink_consent_onboarding", false) ?: false

    /** Whether the services offer follows the onboarding (the "tink_onboarding_offer" argument). */
    val showOffer: Boolean
        get() = offerEnabled

    /**
     * Analytics category reported for this screen through ScreenInfo.
     */
    override fun getCategory(): String? = "/tink/connect-to-other-banks"

    override fun getUrl(): String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A null activityClass counts as not settings, because of the == true comparison.
        val isSettings = ActivityDestination.SETTINGS_NAVIGATION_ACTIVITY.activityClass?.isInstance(context) == true

        // Returns early, so the offer argument and listener are never read in settings mode.
        if (isSettings) {
            isSettingsNavigation = isSettings
            return
        }

        offerEnabled = arguments?.getBoolean("tink_onboarding_offer", false) ?: false

        // With the offer enabled no listener is needed, and the positive button then does nothing.
        if (!offerEnabled) {
            listener = context as? TinkOnboardingListener

            if (listener == null) {
                // If the host does not implement the listener, the fragment leaves right away
                // instead of showing a button that cannot act.
                FragmentNavigation.navigateBack(this)
                return
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The qualified this is needed because inside the lambda plain this is the back-press
        // callback, not the fragment.
        requireActivity().onBackPressedDispatcher.addCallback(this) { FragmentNavigation.navigateBack(this@TinkOnboardingFragment) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView =
            inflater.inflate(AppResources.layout.tink_onboarding, container, false)
        val viewInfoText = ViewBindings.findChildViewById(rootView, AppResources.id.info_text) as TextView?
        val viewTinkOnboardingButtons =
            ViewBindings.findChildViewById(rootView, AppResources.id.tink_onboarding_buttons) as LinearLayout?
        val viewTinkOnboardingNegativeButton =
            ViewBindings.findChildViewById(rootView, AppResources.id.tink_onboarding_negative_button) as NccButton?
        val viewTinkOnboardingPositiveButton =
            ViewBindings.findChildViewById(rootView, AppResources.id.tink_onboarding_positive_button) as NccButton?
        val viewTitleText = ViewBindings.findChildViewById(rootView, AppResources.id.title_text) as TextView?
        val missingId = when {
            viewInfoText == null -> AppResources.id.info_text
            viewTinkOnboardingButtons == null -> AppResources.id.tink_onboarding_buttons
            viewTinkOnboardingNegativeButton == null -> AppResources.id.tink_onboarding_negative_button
            viewTinkOnboardingPositiveButton == null -> AppResources.id.tink_onboarding_positive_button
            viewTitleText == null -> AppResources.id.title_text
            else -> null
        }
        if (missingId != null) {
            val missingName = rootView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $missingName")
        }
        // Only the root and the two buttons are kept; the title, info text and button container
        // are checked but not stored.
        binding = ButtonBarBinding(
            rootView as RelativeLayout,
            viewTinkOnboardingNegativeButton!!,
            viewTinkOnboardingPositiveButton!!
        )

        // The safe call makes the button a no-op when no listener was attached.
        ViewClickBinder.bind(viewTinkOnboardingPositiveButton!!) {
            listener?.onAddedBankSelected()
        }

        ViewClickBinder.bind(requireNotNull(binding).button) {
            // In settings mode the whole activity closes, since there is no fragment stack to go
            // back through.
            if (isSettingsNavigation) {
                requireActivity().finish()
            } else {
                FragmentNavigation.navigateBack(this@TinkOnboardingFragment)
            }
        }

        // Returns the root of the binding that was just assigned.
        return requireNotNull(binding).root
    }

    override fun getText2(): CharSequence? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Clears any app bar action and shows the toolbar each time the view is created.
        viewModel.apply {
            resetAction()
            setToolbarVisible(true)
        }
    }
}
