/*
 * A question step of the dispute flow whose state comes from the activity-scoped
 * DisputeFlowViewModel2. The screen name is reported only while the flow's current destination
 * equals this fragment's id, and is null otherwise. Creating the view tells the flow that it is at
 * this step.
 */
package nb.features.welleza.ui.disputedtransactions

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.error.logging.WelleZaQuestionFragment
import nb.features.welleza.R
import app.welleza.ui.DisputeFlowViewModel2
import app.welleza.ui.StateSource

class CardPossessionQuestionFragment : WelleZaQuestionFragment() {
    private val flowViewModel: DisputeFlowViewModel2 by activityViewModels()
    private val fragmentId = R.id.cardPossessionQuestionFragment

    override val viewModel: StateSource
        get() = flowViewModel

    override val screenName: String?
        get() {
            val destination = flowViewModel.currentDestination.value as Int?
            return if (destination == null || destination != fragmentId) null else "/card-dispute/card-in-possession"
        }

    /**
     * Returns the destination's R.id, the same value that is passed to navigateTo.
     */
    override val layoutId: Int
        get() = fragmentId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        flowViewModel.navigateTo(R.id.cardPossessionQuestionFragment)
    }
}
