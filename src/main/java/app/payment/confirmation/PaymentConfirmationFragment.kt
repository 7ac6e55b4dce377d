/*
 * Shows the report of a multi-payment confirmation and runs signing for payments that still need
 * it. On view creation the presenter processes the arguments and calls back showItems with three
 * sections, which are shown in one RecyclerView. startSigning launches SigningActivity through an
 * activity result launcher, and handleSigningResult confirms the signing with the returned order
 * reference and code, passing the outcome to PaymentResultFilter. The binding exists only between
 * onCreateView and onDestroyView, so the view methods must be called in that window.
 */
package app.payment.confirmation

import Dr.resolveDefault
import E3.ViewFinder
import K8.ErrorConsumer
import app.debug.SystemUtils
import adapter.AdapterRegistry
import adapter.ItemAdapter
import adapter.ViewHolderBase
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.ScreenInfo
import app.binding.PaymentConfirmationBinding
import app.camera.DispatchRunnable
import app.common.features.FeatureFlags
import app.fragment.BaseMvpFragment
import data.repo.confirmSigning
import app.pelrivan.PaymentResultFilter
import app.payment.list.HeaderViewHolder
import app.payment.list.PaymentActionHolder
import app.payment.list.PaymentItem
import app.payment.ui.InsetsPaddingApplier
import app.payment.ui2.PaymentAnalytics
import app.payments.confirm.EmptyResultErrorMapper
import app.payments.confirm.MultiConfirmationPresenter
import app.ui.padding2.EdgeToEdge
import app.ui.util.ErrorMessages
import app.ui6.DebouncedClickListener
import com.cydalia.ncc.NccLoadingScreen
import com.cydalia.ncc.SnackbarBuilder
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import nb.features.authentication.signing.SigningActivity
import nb.features.payment.R as PaymentResources
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import ui.controls.FilteredDividerDecoration

class PaymentConfirmationFragment : BaseMvpFragment<PaymentConfirmationView, MultiConfirmationPresenter>(), PaymentConfirmationView, ScreenInfo {
    /**
     * Set in onCreateView and cleared in onDestroyView; read through currentBinding.
     */
    private var binding: PaymentConfirmationBinding? = null
    /**
     * Created in onCreateView; showItems does nothing while it is null.
     */
    private var adapter: ItemAdapter? = null
    private val features: FeatureFlags by inject()
    /**
     * This screen reports a fixed category and no text or url.
     */
    override fun getCategory(): String? = "/payments/payment-confirmation-feedback"
    override fun getText2(): CharSequence? = null
    override fun getUrl(): String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getAppBarViewModel().apply {
            reset()
            showCloseButton()
        }.setSubtitleIds(R.string.Payments_Household_PaymentsReport, 0)

        val arguments = arguments
        // Without arguments there is nothing to process and the list stays empty.
        if (arguments != null) {
            (presenter as MultiConfirmationPresenter).processSigningResult(arguments)
        }
    }

    /**
     * Registered in a property initializer so that registration happens at construction, before
     * the fragment is created, as the Activity Result API requires.
     */
    private val signingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::handleSigningResult)

    internal fun handleSigningResult(result: ActivityResult) {
        // A result without a data intent is dropped entirely, whatever its result code.
        val data = result.data ?: return
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // PaymentResultFilter needs the arguments, so an OK result without them is
                // ignored.
                val arguments = arguments ?: return

                (presenter as MultiConfirmationPresenter?)?.let {
                    // Without an order reference no confirmation is sent; a null code is passed on
                    // as it is.
                    val orderReference = data.getStringExtra("order_reference")
                    val code = data.getStringExtra("code")
                    orderReference?.let { o ->
                        it.paymentService
                            .confirmSigning(o, code)
                            .onErrorResumeNext { error -> EmptyResultErrorMapper.apply(error) }
                            .subscribe(PaymentResultFilter(it, arguments), ErrorConsumer.DEFAULT)
                    }
                }
            }
            // A cancellation is only logged, and the loading state is left as it is.
            Activity.RESULT_CANCELED -> PaymentAnalytics.logSigningCancelled(MULTI_CONFIRMATION_CONTEXT)
            // signing failed
            1 -> {
                // Result code 1 is the failure case; the error code read from the intent goes both
                // to analytics and into the shown error.
                PaymentAnalytics.logSigningError(MULTI_CONFIRMATION_CONTEXT, SigningActivity.SigningIntents.getErrorCode(data))
                hideLoading()
                showError(SigningActivity.SigningIntents.getErrorCode(data))
            }
        }
    }

    /**
     * Shows the confirmation report of the payments in the arguments again, as on view creation
     * (on-hold, failed and confirmed sections); without arguments there is nothing to show.
     */
    fun navigateToConfirmation() {
        val arguments = arguments ?: return
        (presenter as MultiConfirmationPresenter).processSigningResult(arguments)
    }

    private companion object {
        /**
         * Context string passed to PaymentAnalytics for both cancellations and errors.
         */
        private const val MULTI_CONFIRMATION_CONTEXT = "MultiConfirmationFragment"
    }

    override fun startSigning(signatureId: String) {
        // The result of this launch arrives in handleSigningResult.
        signingLauncher.launch(
            SigningActivity.SigningIntents.createIntent(requireContext(), signatureId)
        )
    }

    /**
     * Each of the three presenter dependencies is resolved from Koin, with its type inferred from
     * the constructor parameter.
     */
    override fun createPresenter() = MultiConfirmationPresenter(
        get(),
        get(),
        get()
    )

    /**
     * Throws IllegalStateException before onCreateView or after onDestroyView.
     */
    val currentBinding: PaymentConfirmationBinding
        get() = binding ?: error("ViewBinding not ready yet")

    override fun showLoading() {
        currentBinding.loadingScreen.setLoading(true)
    }

    override fun showItems(
        needConfirmation: ArrayList<Any>,
        failed: ArrayList<Any>,
        confirmed: ArrayList<Any>
    ) {
        // The sections are flattened in order: needConfirmation, then failed, then confirmed. Int
        // items are bound as headers and PaymentItem items as rows, following the registry built
        // in onCreateView.
        adapter?.run {
            clear()
            addAll(needConfirmation)
            addAll(failed)
            addAll(confirmed)
            notifyDataSetChanged()
        }
    }

    override fun hideLoading() {
        currentBinding.loadingScreen.setLoading(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflated root must be an NccLoadingScreen; otherwise the cast below fails.
        val root = inflater.inflate(PaymentResources.layout.payment_multi_confirmation_fragment, container, false)
        val recyclerId = PaymentResources.id.confirmation_recycler
        // A missing recycler fails early with the resource name in the message.
        val recycler = ViewFinder.findChildViewById(root, recyclerId) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(recyclerId))
            )
        val loadingScreen = root as NccLoadingScreen
        // The loading screen serves both as the binding root and as its loading screen.
        binding = PaymentConfirmationBinding(loadingScreen, recycler, loadingScreen)

        val registry = AdapterRegistry().apply {
            // javaObjectType is java.lang.Integer, the class of the boxed Int header values in the
            // list; Int::class.java would be the primitive type.
            register(Int::class.javaObjectType, PaymentResources.layout.payment_list_header, HeaderViewHolder::class.java)
            val variant: AppVariant = resolveDefault(AppVariant::class.java)
            // The extra argument is true only when the variant type is not 0.
            registerWithArgs(PaymentItem::class.java, PaymentResources.layout.payment_list_confirmable_item, PaymentActionHolder::class.java,
                variant.getType() != 0
            )
            setClickListener(PaymentItem::class.java) { _, item -> item as PaymentItem }
            setBinder(PaymentItem::class.java, object : SystemUtils() {
                // Each confirmable row is disabled and, when it has an action button, gets a
                // debounced click that runs DispatchRunnable with this fragment and the row's
                // item.
                override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
                    val holder = adapterItem as PaymentActionHolder
                    val data = item as PaymentItem
                    holder.textItem.getItemContainer().isEnabled = false
                    val actionButton = holder.actionButton
                    if (actionButton != null) {
                        actionButton.setOnClickListener(
                            DebouncedClickListener(DispatchRunnable(1, this@PaymentConfirmationFragment, data))
                        )
                    }
                }
            })
        }
        adapter = ItemAdapter(registry)

        with(currentBinding.confirmationRecycler) {
            // apply makes the Context the receiver, so it is what LinearLayoutManager receives.
            context.apply {
                layoutManager = LinearLayoutManager(this)
            }
            setAdapter(this@PaymentConfirmationFragment.adapter)
            this@PaymentConfirmationFragment.adapter?.let {
                // The filter is true only past position 0 for items that are not PaymentItem; for
                // example, a header at position 3 gives true and a PaymentItem at position 2 gives
                // false. Items are read when the filter runs, so later showItems calls are
                // reflected.
                addItemDecoration(FilteredDividerDecoration(
                    requireContext(),
                    R.drawable.divider_regular) { gridPosition -> !(gridPosition == 0 || it.items[gridPosition] is PaymentItem) }
                )
            }
        }

        // Insets are applied to the root through InsetsPaddingApplier, with the feature flags
        // passed along.
        EdgeToEdge.setupEdgeToEdge(
            currentBinding.root,
            features,
            InsetsPaddingApplier(3)
        )

        return currentBinding.root
    }

    override fun showError(message: String?) {
        // The snackbar is built on the fragment's view, so it should be shown while the view
        // exists.
        val snackbar = SnackbarBuilder(view, 0)
        snackbar.setErrorStyle()
        // The message is passed together with R.string.error_default to getLocalizedError.
        snackbar.message = ErrorMessages.getLocalizedError(
            R.string.error_default,
            requireContext(),
            message
        )
        snackbar.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references; currentBinding throws from here until the next onCreateView.
        binding = null
    }
}
