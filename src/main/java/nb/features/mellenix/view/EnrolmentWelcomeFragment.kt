/*
 * Shows the enrolment welcome screen in Compose and records analytics for the visit and for each
 * choice. On view creation it sends the intro event with the provider name and card id from the
 * activity-scoped view model, then sets up the toolbar and the edge-to-edge layout. Continue
 * tracks an event and pushes MelleNixFragment with this fragment's arguments. Not now and system
 * back both go through navigateBack, which tracks an event and pops the activity's back stack.
 */
package nb.features.mellenix.view

import app.analytics2.Analytics
import app.analytics2.CustomData
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.appbar.AppBarViewModel
import composeui.composeView
import app.mellenix.ui2.MelleNixFragment
import enrolment.EnrolmentWelcomeScreen
import app.common.features.FeatureFlags
import app.fragment.TopHeaderFragment
import app.ui.padding2.EdgeToEdge
import app.compose.core.ComposeUtils
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.pushFragment
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.ui.util.EventUtils
import app.di.modules.DisputeViewModel

class EnrolmentWelcomeFragment : TopHeaderFragment() {

    /**
     * Scoped to the activity, so provider and card state are shared with the other fragments in
     * it.
     */
    private val toolbarViewModel: AppBarViewModel by activityViewModel()
    private val enrolmentViewModel: DisputeViewModel by activityViewModel()
    private val sessionTracker: FeatureFlags = get()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventUtils.sendEventWithDefaults(
            this,
            "/finances/cards/enrol/click-to-pay/intro",
            customData = CustomData().apply {
                // These values are read once, when the view is created.
                putString("provider", enrolmentViewModel.providerState.value.providerName)
                // The card goes with the event's custom data.
                putString("card_id", enrolmentViewModel.cardInfo.value.id)
            },
        )

        toolbarViewModel.apply {
            setSubtitleIds(R.string.Cards_MelleNix_Enrol_Page_Title, 0)
            showBackButton()
            hideSearch(true)
        }
        EdgeToEdge.applyFragmentEdgeToEdge(this, sessionTracker)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // System back runs the same tracking and pop as the Not now button.
        ComposeUtils.addBackCallback(
            requireActivity().onBackPressedDispatcher,
            this
        ) { navigateBack() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = composeView(this) {
        EnrolmentWelcomeScreen(
            onContinue = ::navigateToNext,
            onNotNow = ::navigateBack
        )
    }

    private fun navigateToNext() {
        Analytics.trackEvent(
            interactionId = "enrol-click-to-pay-intro-continue",
            label = "provider: ${enrolmentViewModel.providerState.value.providerName}"
        )

        val melleNixFragment = MelleNixFragment()
        // This fragment's arguments are passed on to the next fragment.
        melleNixFragment.setArguments(this.arguments)

        parentFragmentManager.pushFragment(melleNixFragment)
    }

    private fun navigateBack() {
        Analytics.trackEvent(
            interactionId = "enrol-click-to-pay-intro-not-now",
            label = "provider: ${enrolmentViewModel.providerState.value.providerName}"
        )

        // Uses the activity's fragment manager rather than parentFragmentManager, and does nothing
        // once the fragment is detached from its activity.
        activity?.supportFragmentManager?.popBackStack()
    }
}
