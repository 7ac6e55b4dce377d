/*
 * Fragment that shows the result screen after a profile update or a card removal for the MelleNix
 * feature. Both view models are scoped to the activity, so they share state with other fragments
 * of the same activity. onCreate sends back presses to a pop of the back stack. onViewCreated sets
 * the app bar title from the fragment arguments. onCreateView renders manageCardResult from the
 * collected profile update flow, with one action that pops the back stack and one that finishes
 * the activity.
 */
package app.mellenix.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.compose.content
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import app.appbar.AppBarViewModel
import app.enrolment.EnrolmentViewModel
import app.fragment.TopHeaderFragment
import faq.model.common.uitoolkit.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ManageMelleNixFragment : TopHeaderFragment() {

    /**
     * The enrolment flow read in onCreateView comes from this activity-scoped instance.
     */
    private val cardViewModel: EnrolmentViewModel by activityViewModel()
    private val profileViewModel: AppBarViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        profileViewModel.apply {
            // The title depends on whether the profile was updated or a card was removed
            if (arguments?.getBoolean("ARG_RESULT_TYPE_PROFILE_UPDATE") == true) {
                setSubtitleIds(R.string.Cards_MelleNix_Manage_Profile_Update_Title, 0)
            } else {
                setSubtitleIds(R.string.Cards_MelleNix_Manage_Card_Remove_Title, 0)
            }
            showCloseButton()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().apply {
            // Registered with this fragment as lifecycle owner, so the callback is active only
            // while the fragment is at least started and is removed when it is destroyed.
            onBackPressedDispatcher.addCallback(this@ManageMelleNixFragment) {
                findNavController().popBackStack()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return content {
            // Collection stops while the lifecycle is below STARTED, and each new value recomposes
            // the result screen.
            val results = cardViewModel.profileUpdateFlow.collectAsStateWithLifecycle().value
            manageCardResult(
                null,
                results,
                { findNavController().popBackStack() },
                { requireActivity().finish() },
            )
        }
    }
}
