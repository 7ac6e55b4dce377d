/*
 * Shows the ESG impact widget for one product, whose id comes from the "product_id" argument.
 * onAttach must run first so productId is set before onCreateView starts the load. The loaded item
 * goes into the view model through updateEsgImpact, and the Compose content draws from the view
 * model's esgImpact state.
 */
package accounts.view

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.fragment.compose.content
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.callbacks.ActionRunner
import account.AccountViewModel

class EsgImpactFragment: Fragment() {

    private lateinit var productId: String
    /**
     * Scoped to this fragment and built with ActionRunner kind 2 (an AccountViewModelFactory).
     */
    private val viewModel: AccountViewModel by viewModels { ActionRunner(2, this).invoke() as ViewModelProvider.Factory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // requireNotNull throws IllegalArgumentException with this message if arguments are null
        // or have no product id.
        productId = requireNotNull(arguments?.getString("product_id")) { "Missing product id" }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        with(viewModel) {
            // A new subscription starts on each onCreateView call. It is held in the view model's
            // disposables, so it lasts as long as the view model. A failure is only logged.
            accountService.openItem(productId, false)
                .subscribe({ updateEsgImpact(it) }, { Log.w("EsgImpactFragment", "Failed to load ESG impact", it) })
                .also { disposables.add(it) }
        }
        return content {
            // The state is null until a load succeeds, so the content draws nothing until then.
            // After a failed load it stays empty.
            val esgImpact = viewModel.esgImpact.collectAsStateWithLifecycle().value ?: return@content
            EsgImpact(esgImpact)
        }
    }
}
