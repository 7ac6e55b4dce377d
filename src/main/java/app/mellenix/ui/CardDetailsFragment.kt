/*
 * Shows a card's click-to-pay enrolment offer and opens the enrolment flow when it is tapped. The
 * card info from the arguments is handed to the activity-scoped view model first. The Compose
 * content then reads the provider and status flows from that model. A tap logs an analytics event
 * and opens the welcome screen.
 */
package app.mellenix.ui

import app.analytics2.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.os.BundleCompat
import androidx.fragment.compose.content
import app.fragment.TopHeaderFragment
import app.enrolment3.CardInfoParcel
import faq.model.common.uitoolkit.showFragment
import nb.features.mellenix.view.EnrolmentWelcomeFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import status.ProviderStatus
import app.di.modules.DisputeViewModel

class CardDetailsFragment : TopHeaderFragment() {
    /**
     * Scoped to the activity, so the card info set here is visible to other fragments that share
     * that view model.
     */
    private val viewModel: DisputeViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // May be null when no arguments or no parcel are present; the null is passed on to
        // setCardInfo as is.
        val cardParcel = arguments?.let { BundleCompat.getParcelable(it, "ARG_CARD_INFO", CardInfoParcel::class.java) }
        viewModel.setCardInfo(cardParcel)
        return content {
            val providerState by viewModel.providerFlow.collectAsState()
            // Starts at HIDE, so nothing is drawn until the flow emits another status.
            val enabledState by viewModel.enabledFlowRaw.collectAsState(ProviderStatus.HIDE)

            if (enabledState != ProviderStatus.HIDE) {
                MelleNixEnrolCard(
                    enabledState,
                    providerState,
                    ::navigateToEnrolment
                )
            }
        }
    }

    private fun navigateToEnrolment() {
        // Reads the provider from the flow's current value at tap time. The event is logged even
        // if the screen change below does not happen.
        Analytics.trackEvent("card-click-to-pay-add", header = "provider: ${viewModel.providerFlow.value.provider}")
        val activity = activity
        if (activity != null) {
            val fragment = EnrolmentWelcomeFragment()
            // Reuses this fragment's own bundle, so the welcome screen gets the same ARG_CARD_INFO
            // parcel.
            fragment.arguments = arguments
            showFragment(activity.supportFragmentManager, fragment)
        }
    }
}
