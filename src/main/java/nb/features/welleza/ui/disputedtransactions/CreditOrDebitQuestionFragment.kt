/*
 * Another question step of the dispute flow that uses the shared DisputeFlowViewModel2 as its
 * state source. Unlike the card-possession step, it always reports a fixed screen name. Its
 * destination id is also used as layoutId and is sent to navigateTo each time its view is created.
 */
package nb.features.welleza.ui.disputedtransactions

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.error.logging.WelleZaQuestionFragment
import nb.features.welleza.R
import app.welleza.ui.DisputeFlowViewModel2
import app.welleza.ui.StateSource

class CreditOrDebitQuestionFragment : WelleZaQuestionFragment() {
    private val flowViewModel: DisputeFlowViewModel2 by activityViewModels()
    private val fragmentId = R.id.creditOrDebitQuestionFragment

    override val viewModel: StateSource
        get() = flowViewModel

    override val screenName: String
        get() = "/card-dispute/card-dispute-type-selection"

    override val layoutId: Int
        get() = fragmentId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        flowViewModel.navigateTo(R.id.creditOrDebitQuestionFragment)
    }
}
