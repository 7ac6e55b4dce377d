/*
 * Shows a start-transfer screen for one account whose id arrives in the arguments under
 * "PRODUCT_KEY". onAttach reads the id, then onViewCreated looks up the matching account product
 * and collects the view model's uiState, caching the product from a Success state and showing
 * tinkPayment only then. The start button opens either the provider list fragment or the payment
 * activity, depending on a feature flag, and passes the cached product along.
 */
package accounts.view

import account.ProductErrorConsumer
import account.ProductIdMatcher
import account.ProductListMapper
import account.ProductSelectedConsumer
import account.ProductViewModel
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics2.Analytics
import app.common.features.FeatureFlags
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.ui6.FragmentType
import app.ui6.ViewClickBinder
import databinding.OwnTransferBinding
import kotlinx.coroutines.launch
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.replaceFragmentAndCommit
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

class OtherBankTransferFragment : Fragment() {
    private val viewModel: ProductViewModel by viewModel()

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: OwnTransferBinding? = null
    private lateinit var accountId: String
    private var product: Product? = null

    /**
     * Throws when no view exists, for example after onDestroyView; the collector below is tied to
     * viewLifecycleOwner, which keeps its calls within the view's lifetime.
     */
    private fun setTinkPaymentVisible(visible: Boolean) = binding.let { _binding ->
        if(_binding != null) {
            _binding.tinkPayment.visibility = if (visible) View.VISIBLE else View.GONE
        } else {
            throw IllegalStateException()
        }
    }

    /**
     * Needs accountId from onAttach. The Rx chain flattens the account list, keeps the products
     * matching accountId and takes the first; firstOrError turns an empty match into an error that
     * goes to ProductErrorConsumer.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Looks up the account's product; the outcome is published through uiState
        viewModel.disposables.add(
            viewModel.productService.getProducts(ProductCategory.ACCOUNT, false)
                .flattenAsObservable(ProductListMapper)
                .filter(ProductIdMatcher(accountId))
                .firstOrError()
                .subscribe(ProductSelectedConsumer<Product>(viewModel), ProductErrorConsumer<Throwable>(viewModel))
        )

        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view is at least STARTED and starts again on each return to
            // STARTED, so states emitted while stopped are seen on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {
                    when(it) {
                        ProductViewModel.ProductState.Empty -> setTinkPaymentVisible(false)
                        ProductViewModel.ProductState.Loading -> setTinkPaymentVisible(false)
                        is ProductViewModel.ProductState.Success -> {
                            product = it.product
                            setTinkPaymentVisible(true)
                        }
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Read here because onAttach runs before onCreateView and onViewCreated, which both need
        // the id; a missing argument fails the attach.
        accountId = arguments
            ?.getString("PRODUCT_KEY") ?: throw IllegalArgumentException("Missing product id")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = OwnTransferBinding.inflate(inflater)
        this.binding = binding
        ViewClickBinder.bind(binding.startTransferButton, ::startOwnTransferFromAnotherBank)
        return binding.root
    }

    private fun startOwnTransferFromAnotherBank() {
        // With the flag on, this fragment is replaced by the provider list, which gets the product
        // under "tink_pis_to_product"; otherwise a Reservation of kind OWN_TRANSFER carrying the
        // product goes to the payment activity, with an extra marking the transfer as coming from
        // another bank.
        if (get<FeatureFlags>().isEnabled(FeatureFlag.OTHER_BANKS_PAYMENT_PROVIDER_LIST)) {
            val fragmentManager = requireActivity().supportFragmentManager
            val fragment = FragmentType.TINK_PIS_PROVIDERS_FRAGMENT.newInstance()
            fragment.arguments = bundleOf("tink_pis_to_product" to product)
            fragmentManager.replaceFragmentAndCommit(fragment)
        } else {
            val reservation = Reservation(Reservation.Builder().apply {
                kind = PaymentType.OWN_TRANSFER
                image = product
            })
            val intent = Intent(context, FragmentType.PAYMENT_ACTIVITY.clazz).apply {
                putExtra("EXTRA_PAYMENT_DATA", reservation)
                putExtra("EXTRA_TRANSFER_FROM_OTHER_BANK", true)
            }
            startActivity(intent)
        }
        Analytics.trackEvent("other-bank-transfer", "other bank transfer")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
