/*
 * Hosts a Compose contact-info screen inside a fragment and moves the user on to contact-info
 * editing. When the view is created it sets up the activity's shared app bar and the status bar,
 * then renders ContactInfoScreen with a view model owned by this fragment. Pressing continue calls
 * showEditContactInfo, which adds an EditContactInfoFragment flagged as the onboarding path.
 */
package nb.features.contact_info_update.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.appbar.AppBarViewModel
import compose.ComposeView
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.customerinformation.view.EditContactInfoFragment
import nb.features.onboarding.R
import app.offers3.OfferViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.isNightMode
import app.ui.util.ActivityUtils
import app.rx.bridge.ContactInfoScreen

class ContactInfoUpdateFragment : Fragment() {

    /**
     * Scoped to the host activity, so app bar changes here reach the app bar shared with the
     * activity's other screens.
     */
    private val hostViewModel: AppBarViewModel by activityViewModel()

    /**
     * Scoped to this fragment, so the screen's state lasts only as long as this fragment does.
     */
    private val contactInfoViewModel: OfferViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(this) {
            val mainActivity = requireActivity()

            val isNightMode = isNightMode()

            with(hostViewModel) {
                setMaxProgress(R.drawable.solo_background)
                hideActions()
            }

            // The default status bar appearance follows the night mode value read above.
            ActivityUtils.applyStatusBarAppearance(mainActivity, defaultAppearance = isNightMode)
            ContactInfoScreen(
                viewModel = contactInfoViewModel,
                continueButtonClicked = ::showEditContactInfo
            )
        }
    }

    /**
     * Uses parentFragmentManager, so the edit screen is added through the same manager that holds
     * this fragment.
     */
    private fun showEditContactInfo() {
        FragmentTransactions.addFragmentAndCommit(
            parentFragmentManager, EditContactInfoFragment().apply {
                val bundle = Bundle().apply {
                    // True marks the onboarding path; EditContactInfoActivity passes false for the
                    // same key.
                    putBoolean("IS_ONBOARDING_FLOW", true)
                }
                arguments = bundle
            }
        )
    }
}
