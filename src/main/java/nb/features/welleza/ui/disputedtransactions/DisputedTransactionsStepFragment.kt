/*
 * Hosts the dispute flow steps and lets DisputeNavigationObserver follow the shared view model's
 * currentDestination. It gives that view model to the base class as the presenter, and it turns
 * results for request code 1 into navigation. Other request codes go to the base class.
 */
package nb.features.welleza.ui.disputedtransactions

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelLazy
import androidx.viewbinding.ViewBinding
import databinding.DisputedTransactionsStepFragmentBinding
import app.bridge.WelleZaFactory
import app.welleza.summary.PresenterFragment
import app.error.logging.DisputeNavigationObserver
import nb.features.welleza.R
import app.welleza.ui.DisputeBaseViewModel
import app.welleza.ui.DisputeFlowViewModel2

class DisputedTransactionsStepFragment : PresenterFragment() {
    internal val viewModel by ViewModelLazy(
        DisputeFlowViewModel2::class,
        { requireActivity().viewModelStore },
        WelleZaFactory(this),
        { requireActivity().defaultViewModelCreationExtras }
    )

    private val lazyBinding by lazy { binding }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val inflate = inflater.inflate(R.layout.disputed_transactions_step_fragment, container, false)

        return DisputedTransactionsStepFragmentBinding.bind(inflate)
    }

    override fun observeViewModel() {
        viewModel.currentDestination.observe(viewLifecycleOwner, DisputeNavigationObserver(this))
    }

    override fun getPresenter(): DisputeBaseViewModel = viewModel

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode){
            // With request code 1, RESULT_OK moves on to getNextDestination(). Any result other
            // than OK or 1, such as RESULT_CANCELED (0), sends the user back to the card
            // possession question.
            1 -> when (resultCode){
                Activity.RESULT_OK -> viewModel.navigateTo(viewModel.getNextDestination())
                // The started screen asked to leave the dispute flow
                1 -> activity?.finish()
                else -> viewModel.navigateTo(R.id.cardPossessionQuestionFragment)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
