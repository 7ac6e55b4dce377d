/*
 * Shows the result of a click-to-pay enrolment and handles leaving it. The result comes from the
 * fragment arguments in onCreateView, which runs before onViewCreated. That is why the lateinit
 * result is already set when the page-view event and the back handler read it. The user can leave
 * in two ways: back and exit return to the welcome screen, while "enrol second card" goes back one
 * step.
 */
package app.mellenix.ui

import app.common.features.FeatureFlags
import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.os.BundleCompat
import androidx.fragment.compose.content
import app.appbar.AppBarViewModel
import app.fragment.TopHeaderFragment
import insets.setupEdgeToEdge
import app.enrolment3.EnrolmentResult
import faq.model.common.uitoolkit.R
import nb.features.mellenix.view.EnrolmentWelcomeFragment
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import enrolment.ResultState
import tracking.sendEventWithDefaults

class EnrolmentFragment : TopHeaderFragment() {
    private val viewModel: AppBarViewModel by activityViewModel()

    private val enrolmentFeatures: FeatureFlags = get()
    /**
     * Set only in onCreateView. Any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var result: EnrolmentResult

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses result, which is safe here because onCreateView has already run.
        sendEventWithDefaults(
            "/finances/cards/enrol/click-to-pay/result",
            customData = CustomData().apply { put("provider", result.providerId) },
        )

        viewModel.setSubtitleIds(R.string.Cards_MelleNix_Enrol_Page_Title, 0)
        viewModel.showCloseButton()
        setupEdgeToEdge(enrolmentFeatures)
    }

    // Pops back to the enrolment welcome screen
    private fun exitEnrolment() {
        // Pops every entry above the one with this name, and flag 0 keeps that entry. If no entry
        // has this name, nothing is popped.
        parentFragmentManager.popBackStack(EnrolmentWelcomeFragment::class.java.name, 0)
    }

    private fun goToPreviousScreen() {
        // Removes only the top entry, so the user goes back to the screen that opened this result.
        parentFragmentManager.popBackStack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle, so it takes over back presses only while the fragment
        // is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            Analytics.trackEvent(
                "enrol-click-to-pay-result-close",
                CustomData().apply { putKeyString(AnalyticsKey.WA_EVENT_LABEL, "provider: ${result.providerId}") }
            )
            exitEnrolment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // If the argument is missing, the page falls back to an ERROR result with an empty
        // provider id. The analytics calls then report an empty provider.
        result = arguments?.let { BundleCompat.getParcelable(it, "ARG_RESULT", EnrolmentResult::class.java) }
            ?: EnrolmentResult(ResultState.ERROR, "")

        return content {
            showEnrolResult(
                result = result,
                onExitClicked = ::exitEnrolment,
                onEnrolSecondCardClicked = ::goToPreviousScreen
            )
        }
    }
}
