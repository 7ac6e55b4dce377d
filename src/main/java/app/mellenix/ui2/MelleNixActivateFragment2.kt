/*
 * Hosts the enrolment activation screen in Compose, drawing provider, card data, card type and
 * badge state from the activity-scoped EnrolmentViewModel and passing them with action callbacks
 * to providerCardContent. Back presses and the exit action return to the welcome screen through
 * ExitEnrolmentRef. Once the view exists, it sets the app bar title and back button and starts
 * RepeatOnStartedLambda, which reacts to enrolment states by launching signing through
 * activityResultLauncher and showing the result page.
 */
package app.mellenix.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import app.appbar.AppBarViewModel
import app.cards.CardType
import app.enrolment.EnrolmentViewModel
import app.enrolment.ProviderState
import app.fragment.TopHeaderFragment
import app.handlers.ActionLambda
import app.cydalia.internal.ForwardingFunction1
import app.ui.callbacks.ActionRunner
import enrolment.EnrolmentEntryMode
import kotlinx.coroutines.launch
import faq.model.common.uitoolkit.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import androidx.fragment.compose.content
import androidx.activity.addCallback

class MelleNixActivateFragment2 : TopHeaderFragment() {
    /**
     * Activity-scoped, so its state outlives this fragment and is shared with other fragments of
     * the same activity.
     */
    val enrolmentViewModel: EnrolmentViewModel by activityViewModel()

    val activateViewModel: AppBarViewModel by activityViewModel()

    /**
     * Registered at construction, since registration must happen before the fragment is created;
     * RepeatOnStartedLambda launches the signing activity with it, and no result is read here.
     */
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle, so the callback only intercepts back while the
        // fragment is started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            ExitEnrolmentRef(0, this@MelleNixActivateFragment2, MelleNixActivateFragment2::class.java, "exitEnrolment", "exitEnrolment()V", 0)()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return content {
            val providerState by enrolmentViewModel.providerFlow.collectAsState()
            val cardDataState by enrolmentViewModel.cardDataFlow.collectAsState()
            // Until the flow emits, getCardType() is the initial value; a later null emission also
            // falls back to it on the next line.
            val cardTypeState by enrolmentViewModel.cardTypeCheckFlow.collectAsState(enrolmentViewModel.getCardType())
            val cardType: CardType = cardTypeState ?: enrolmentViewModel.getCardType()
            val provider: ProviderState = providerState
            // The exit option is enabled only when the badge state is
            // SHOW_ENROLMENT_ENTRY_POINT_AND_ENROLLED_BADGE: the side in view is enrolled (badgeFlow).
            val isexitPosible by enrolmentViewModel.badgeFlow.collectAsState(false)
            val cardData = cardDataState
            // Keyed on the fragment so these callbacks are created once rather than on every
            // recomposition.
            val enrollCardLambda = remember(this) { ActionLambda(14, this) }
            val exitEnrolmentRef = remember(this) { ActionRunner(13, this) }
            val exitRef = remember(this) {
                ExitEnrolmentRef(0, this, MelleNixActivateFragment2::class.java, "exitEnrolment", "exitEnrolment()V", 0)
            }
            providerCardContent(provider, cardType, isexitPosible, cardData, enrollCardLambda, { exitEnrolmentRef() }, exitRef)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        activateViewModel.setSubtitleIds(R.string.Cards_MelleNix_Activate_Page_Title, 0)
        activateViewModel.showBackButton()
        // The launched coroutine follows the view lifecycle; run collects only while STARTED and
        // resumes collecting after each restart.
        com.tealium.library.s_2.e(viewLifecycleOwner).launch {
            RepeatOnStartedLambda(this@MelleNixActivateFragment2).run()
        }
    }
}
