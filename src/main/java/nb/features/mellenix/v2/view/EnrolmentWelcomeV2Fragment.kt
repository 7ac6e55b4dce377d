/*
 * Shows a Compose promotion screen for enrolment, with an app bar titled for activation that has a
 * back button and hides search. The screen's state comes from the entry point flow of an
 * EnrolmentViewModel scoped to the activity, so other fragments of the same activity share that
 * instance. Continuing swaps this fragment for an editable MelleNixActivateFragment. Going back,
 * whether from the widget or the system back gesture, pops the activity's back stack.
 */
package nb.features.mellenix.v2.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import app.appbar.AppBarViewModel
import app.mellenix.ui2.MelleNixActivateFragment
import app.mellenix.ui2.PromotionWidget
import app.enrolment.EnrolmentViewModel
import app.enrolment.PromoInfo
import app.fragment.TopHeaderFragment
import compose.ComposeView2
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.replaceFragmentAndCommit
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class EnrolmentWelcomeV2Fragment : TopHeaderFragment() {

    private val welcomeViewModel: AppBarViewModel by activityViewModel()
    private val melleNixViewModel: EnrolmentViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        welcomeViewModel.run {
            setSubtitleIds(R.string.Cards_MelleNix_Activate_Page_Title, 0)
            showBackButton()
            hideSearch(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle, so it only intercepts back presses
        // while the fragment is started. It routes them to the same navigateBack the widget uses.
        requireActivity().onBackPressedDispatcher.addCallback(this) { navigateBack() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView2(
            this,
            content = {
                val uiState by melleNixViewModel.entryPointFlow.collectAsState(initial = PromoInfo())

                PromotionWidget(
                    uiState,
                    navigateToNext = ::navigateToNext,
                    navigateBack = ::navigateBack
                )
            }
        )
    }

    private fun navigateToNext() {
        parentFragmentManager.replaceFragmentAndCommit(
            MelleNixActivateFragment().apply {
                // Passing false opens the activation screen in editable mode, while the manage
                // screen passes true to the same key.
                arguments = bundleOf("ARG_ENABLE_VIEW_ONLY" to false)
            }
        )
    }

    private fun navigateBack() {
        // This pops the activity's fragment manager rather than parentFragmentManager. If the
        // fragment is detached and activity is null, it does nothing.
        activity?.supportFragmentManager?.popBackStack()
    }
}
