/*
 * Shows a loading screen while a consent check runs, then navigates based on the outcome. The
 * check starts in onCreateView, and onViewCreated collects the consent view model's states. It
 * then does one of four things: pushes the insights consent screen, replaces itself with
 * CytezoFragment, reports a failure result to the parent and leaves, or simply leaves. Before
 * collecting, it resets the activity-scoped app bar model to multiple mode with a close button. A
 * consent result listener is registered in onCreate only when a3_2.f(config) is true.
 */
package nb.features.pfm.cytezo.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.appbar.AppBarViewModel
import androidx.fragment.app.setFragmentResultListener
import bus.EventBus
import com.google.android.gms.internal.measurement.a3_2
import com.cydalia.ncc.NccLoadingScreen
import com.tealium.library.s_2
import consent.ConsentEvent
import consent.ConsentViewModel
import app.cytezo.consent.ConsentResultHandler
import app.events.OptionalFlagEvent
import insights2.InsightsConsentFragment
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navigation.popBackOrFinish
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.pushFragment
import faq.model.common.uitoolkit.showFragment
import nb.features.pfm.R
import nb.features.cytezo.view.CytezoFragment
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RefreshCytezoFragment : Fragment() {

    /**
     * Scoped to the host activity, so the app bar settings applied here are shared with the other
     * fragments of that activity.
     */
    private val cytezoViewModel: AppBarViewModel by activityViewModel()

    val refreshViewModel: ConsentViewModel by viewModel()

    private val config: AppVariant = get()

    private val consentTracker: EventBus by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        cytezoViewModel.apply {
            clearFlagState()
            isMultipleMode = true
            showCloseButton()
        }

        s_2.e(viewLifecycleOwner).launch {
            // Collection runs only while the view is at least STARTED and restarts on each return
            // to STARTED, so navigation is never attempted while the fragment is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                refreshViewModel.stateFlow.collect { state ->
                    when (state) {
                        is ConsentEvent.ShowConsent -> {
                            val consentFragment = InsightsConsentFragment()
                            consentFragment.arguments = Bundle().apply {
                                putParcelable("EXTRA_INSIGHTS_TAB_CONSENT", state.consent)
                            }
                            pushFragment(parentFragmentManager, consentFragment)
                            // Moves the state on from ShowConsent, so a restarted collection does
                            // not push a second consent screen.
                            refreshViewModel.state.update { ConsentEvent.ConsentLaunched }
                        }

                        ConsentEvent.ShowCytezo -> {
                            // Posts false on the success path; the error path below posts true.
                            consentTracker.post(OptionalFlagEvent(false))
                            val cytezoFragment = CytezoFragment()
                            cytezoFragment.arguments = Bundle().apply {
                                putSerializable("page", null)
                            }
                            // Replace the current entry when there is a back stack, otherwise show it directly
                            if (parentFragmentManager.backStackEntryCount > 0) {
                                // Pops this loading entry first, so going back from the
                                // CytezoFragment does not land on this screen again.
                                parentFragmentManager.popBackStack()
                                pushFragment(parentFragmentManager, cytezoFragment)
                            } else {
                                showFragment(parentFragmentManager, cytezoFragment)
                            }
                        }

                        ConsentEvent.Error -> {
                            // Before leaving, tells the parent through request_cytezo_entry_key
                            // that entry failed, using -1 as the result value.
                            parentFragmentManager.setFragmentResult(
                                "request_cytezo_entry_key",
                                bundleOf("result_cytezo_entry_key" to -1)
                            )
                            consentTracker.post(OptionalFlagEvent(true))
                            popBackOrFinish()
                        }

                        ConsentEvent.Finish -> {
                            popBackOrFinish()
                        }

                        else -> Unit
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The consent result listener is only attached when a3_2.f(config) returns true; otherwise
        // results sent under request_insights_consent_key are not handled here.
        if (a3_2.f(config)) {
            setFragmentResultListener("request_insights_consent_key", ConsentResultHandler(this))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs on every view creation, including when the view is rebuilt from the back stack. Its
        // outcome reaches the navigation code only through the states collected in onViewCreated.
        refreshViewModel.checkConsent()
        // The cast throws ClassCastException if the layout's root view is not an NccLoadingScreen.
        return inflater.inflate(R.layout.refresh_cytezo_fragment, container, false) as NccLoadingScreen
    }
}
