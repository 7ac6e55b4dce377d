/*
 * Shows the feature's status card while collecting whether the feature is enabled from the
 * activity-scoped view model. The collection starts at false. Both callbacks passed to the card
 * return Unit without doing anything.
 */
package app.mellenix.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.compose.content
import app.fragment.TopHeaderFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.di.modules.DisputeViewModel

class MelleNixStatusFragment : TopHeaderFragment() {

    private val viewModel: DisputeViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        content {
            val featureState by viewModel.enabledFlow.collectAsState(false)

            MelleNixCard(
                featureState,
                ::navigateToEnrolment,
                ::disableWidget
            )
        }

    /**
     * Returns Unit and has no effect when the card calls it.
     */
    private fun navigateToEnrolment() = Unit

    /**
     * Returns Unit and leaves the widget and the view model unchanged.
     */
    private fun disableWidget() = Unit
}
