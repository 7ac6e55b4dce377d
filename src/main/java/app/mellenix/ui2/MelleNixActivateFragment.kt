/*
 * Hosts the activate screen. Activity-scoped view models supply state, and a Compose view renders
 * review content only once the user's draft is DONE. onCreate registers back handling that pops
 * the parent back stack. onViewCreated sets the app bar title and back button, then starts two
 * view-lifecycle collectors: ResultStateLauncher for user state and ActionLauncher for profile
 * updates. onStart refreshes the status and fetches the enrolment draft each time the fragment
 * starts. The signing launcher is registered in a property initializer, so registration happens
 * when the fragment is constructed, before it is created, which is when registerForActivityResult
 * must be called.
 */
package app.mellenix.ui2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.compose.content
import androidx.lifecycle.viewModelScope
import app.appbar.AppBarViewModel
import app.base.BaseFragment
import enrolment.DraftState
import app.common.features.FeatureFlags
import app.enrolment.EnrolmentViewModel
import app.enrolment.fetchEnrolmentDraft
import edgetoedge.setupEdgeToEdge
import kotlinx.coroutines.launch
import faq.model.common.uitoolkit.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel

@Suppress("unused")
class MelleNixActivateFragment : BaseFragment() {
    /**
     * The view models come from the activity, so other fragments in the same activity that ask for
     * them get the same instances.
     */
    val viewModel: EnrolmentViewModel by activityViewModel()
    val sharedViewModel: AppBarViewModel by activityViewModel()
    private val tracker: FeatureFlags = get()
    /**
     * The callback ignores the result code and data, so any return from the launched activity
     * triggers a status refresh.
     */
    val signingLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.refreshStatus(true)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedViewModel.run {
            setSubtitleIds(R.string.Cards_MelleNix_Activate_Page_Title, 0)
            showBackButton()
        }
        ResultStateLauncher(this).launch()
        ActionLauncher(this).launch()
        setupEdgeToEdge(tracker)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is bound to this fragment's lifecycle: it handles back presses only while
        // the fragment is at least STARTED and is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            parentFragmentManager.popBackStack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = content {
        // Each collectAsState subscribes while the content is in composition, and any new emission
        // recomposes the content.
        val status by viewModel.profileState.collectAsState()
        val providerState by viewModel.providerState.collectAsState()
        val userState by viewModel.userState.collectAsState()
        // Until the draft is DONE, nothing is drawn. ResultStateLauncher handles the other draft
        // states.
        if (userState.draftState == DraftState.DONE) {
            // When there are no arguments, or the key is absent, the content is not view-only.
            val showViewOnly = arguments?.getBoolean("ARG_ENABLE_VIEW_ONLY") ?: false
            showReviewContent(
                providerState,
                userState,
                status,
                showViewOnly,
                { viewModel.onManageCard(status) },
                { viewModel.onUpdateProfile(status) },
            )
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.refreshStatus(true)
        // The fetch runs in viewModelScope on the view model's IO dispatcher, so stopping or
        // destroying this fragment does not cancel it.
        viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
            viewModel.fetchEnrolmentDraft()
        }
    }
}
