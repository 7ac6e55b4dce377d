/*
 * Shows a Compose screen for managing the enrolled card, with a close button and a manage-card
 * title in the activity-scoped app bar. It collects two flows from the EnrolmentViewModel shared
 * with the activity, settingsItemFlow and loadFlow, and passes both to profileSettingsItem
 * together with two click handlers. The settings click replaces this fragment with
 * MelleNixActivateFragment in view-only mode, which is the same screen the welcome flow opens as
 * editable.
 */
package nb.features.mellenix.v2.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import app.appbar.AppBarViewModel
import app.mellenix.ui2.MelleNixActivateFragment
import app.mellenix.ui2.profileSettingsItem
import app.enrolment.EnrolmentViewModel
import app.enrolment.SettingsItemState
import app.fragment.TopHeaderFragment
import compose.ComposeView2
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.replaceFragmentAndCommit
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ManageMelleNixV2Fragment: TopHeaderFragment() {

    private val melleNixViewModel: EnrolmentViewModel by activityViewModel()
    private val manageViewModel: AppBarViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        manageViewModel.run {
            showCloseButton()
            setSubtitleIds(R.string.Cards_MelleNix_Settings_Manage_Card_Title, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView2(
            this,
            content = {
                val settingsUiState by melleNixViewModel.settingsItemFlow.collectAsState(initial = SettingsItemState(false, false))
                val profileUpdateFlow by melleNixViewModel.loadFlow.collectAsState()
                profileSettingsItem(
                    profileState = profileUpdateFlow,
                    settingsItemState = settingsUiState,
                    onSettingsClick = ::navigateToProfileInformation,
                    onManageCardClick = ::navigateToRemoveFromMelleNixView
                )
            }
        )
    }

    /**
     * Show the profile information in view-only mode.
     */
    private fun navigateToProfileInformation() {
        parentFragmentManager.replaceFragmentAndCommit(
            MelleNixActivateFragment().apply {
                // True selects view-only mode under the same argument key that the welcome screen
                // sets to false.
                arguments = bundleOf("ARG_ENABLE_VIEW_ONLY" to true)
            }
        )
    }

    private fun navigateToRemoveFromMelleNixView() {
    }
}
