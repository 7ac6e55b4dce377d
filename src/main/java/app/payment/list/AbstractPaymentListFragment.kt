/*
 * Hosts the payment list screen as the view half of a presenter pair. The presenter pushes
 * headers, subheaders and payment rows through the section methods. Each of those methods adds to
 * one ItemAdapter and reports the exact range it inserted. The adapter is created once per
 * fragment and outlives view recreation, while the RecyclerView, the loading views and the
 * snackbar are set in onCreateView and released in onDestroyView. Subclasses implement
 * initPresenter, which onViewCreated calls before the first load starts. Detail screens open as
 * back-stack transactions, and a locked reservation found in the arguments goes back to the
 * calling activity as its result.
 */
package app.payment.list

import app.payments.accounts.Product
import adapter.AdapterRegistry
import adapter.ItemAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.BaseMvpFragment
import bundles.BundleBuilder
import bundles.BundleParcels
import com.cydalia.ncc.NccLoadingScreen
import com.cydalia.ncc.SnackbarBuilder
import ui.controls.FilteredDividerDecoration
import app.common.features.FeatureFlags
import injection.Injector
import app.ui.padding2.EdgeToEdge
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.payment.R
import nb.features.payment.overview.view.PaymentDetailsFragment
import app.loan.invoice.LoanRepayment
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import app.loan.invoice.PaymentType
import app.ui3.RegexUtils
import app.dispatch4.PaymentListPresenter
import scopes.ComponentScopes
import app.ui6.ResourceStringProvider
import app.ui.util.ErrorMessages
import app.ui.util.EventUtils

/**
 * Fragment showing list of payments.
 */
abstract class AbstractPaymentListFragment<V : PaymentListView, P : PaymentListPresenter<V>>(
    val variant: AppVariant = Injector.get(AppVariant::class.java)
) : BaseMvpFragment<V, P>(),
    PaymentListView {
    /**
     * True for any variant whose typeCode is nonzero; it is passed as the binder argument when
     * payment rows are registered in createPaymentAdapterBuilder.
     */
    val variantEnabled = variant.typeCode() != 0
    /**
     * Resolved once, when the fragment is constructed, from the component scope of this fragment;
     * onCreateView passes it to the edge-to-edge setup.
     */
    val features: FeatureFlags = ComponentScopes.scopeOf(this).get(FeatureFlags::class, null, null)
    var paymentsRecyclerView: RecyclerView? = null
    /**
     * Kept across view recreation: onDestroyView only detaches it from the RecyclerView, and
     * onCreateView builds a new one only while this is still null, so rows loaded earlier
     * reappear.
     */
    var paymentsAdapter: ItemAdapter? = null
    var loadingContainer: View? = null
    var noPaymentsView: View? = null
    var loadingScreen: NccLoadingScreen? = null
    /**
     * Set from the locked flag of the reservation found in the arguments.
     */
    var launchedFromLoans = false

    /**
     * Holds the agreement snackbar so that onDestroyView can dismiss it.
     */
    var dialog: SnackbarBuilder? = null

    final override fun showLoading() {
        loadingScreen?.setLoading(true)
    }

    final override fun clearPaymentList() {
        // The clear is followed by a full refresh because no removed range is tracked here.
        if (paymentsAdapter != null) {
            paymentsAdapter!!.clear()
            paymentsAdapter!!.notifyDataSetChanged()
        }
    }

    override fun setLoadingVisible(visible: Boolean) {
        // The loading container and the list are shown in turn: whenever one is VISIBLE the other
        // is GONE.
        loadingContainer?.visibility = if (visible) View.VISIBLE else View.GONE
        paymentsRecyclerView?.visibility = if (visible) View.GONE else View.VISIBLE
    }

    final override fun prependSection(
        adapterAdapterPosition: Int,
        payments: List<PaymentItem?>,
        subheader: PaymentListSubheader
    ) {
        if (paymentsAdapter == null) {
            return
        }
        // The Int goes in as a row of its own. Int is registered with HeaderViewHolder, so it
        // renders as a header above the subheader. With 3 payments the five new rows take
        // positions 0 to 4, and every existing row shifts down by 5.
        paymentsAdapter!!.items.add(0, adapterAdapterPosition)
        paymentsAdapter!!.items.add(1, subheader)
        paymentsAdapter!!.items.addAll(2, payments)
        paymentsAdapter!!.notifyItemRangeInserted(0, payments.size + 2)
    }

    final override fun replaceSection(
        position: Int,
        payments: List<PaymentItem?>,
        subheader: PaymentListSubheader
    ) {
        if (paymentsAdapter == null) {
            return
        }
        // The Int row, the subheader and the payments are appended at the end of the list. The
        // range is counted back from the new size: with 10 rows before and 3 payments, the size
        // becomes 15 and the range starts at 15 - 5 = 10, covering 5 rows.
        paymentsAdapter!!.add(position)
        paymentsAdapter!!.add(subheader)
        paymentsAdapter!!.addAll(payments)
        paymentsAdapter!!.notifyItemRangeInserted(
            paymentsAdapter!!.items.size - (payments.size + 2),
            payments.size + 2
        )
    }

    final override fun setHeaderAndPayments(header: PaymentNoAccountHeader, payments: List<PaymentItem?>) {
        if (paymentsAdapter == null) {
            return
        }
        // One header row plus the payments. With 4 rows already present and 2 payments, the size
        // becomes 7 and the range starts at 7 - 3 = 4, covering 3 rows.
        paymentsAdapter!!.add(header)
        paymentsAdapter!!.addAll(payments)
        paymentsAdapter!!.notifyItemRangeInserted(
            paymentsAdapter!!.items.size - (payments.size + 1),
            payments.size + 1
        )
    }

    final override fun showNoPayments() {
        if (noPaymentsView != null) {
            noPaymentsView!!.visibility = View.VISIBLE
        }
    }

    final override fun hideLoading() {
        loadingScreen?.setLoading(false)
    }

    final override fun findPaymentIndex(payment: PaymentItem) {
        if (paymentsAdapter == null) {
            return
        }
        paymentsAdapter!!.items.indexOf(payment)
    }

    final override fun showError(errorMessage: String?) {
        val snackbar = SnackbarBuilder(view, 0)
        snackbar.setErrorStyle()
        snackbar.message = ErrorMessages.getLocalizedError(UiToolkitR.string.error_default, requireContext(), errorMessage)
        snackbar.show()
    }

    final override fun openPaymentDetails(payment: Transfer) {
        // Skipped when the fragment has no activity or its state is already saved, so no
        // transaction starts after onSaveInstanceState.
        if (activity != null && !isStateSaved()) {
            val fragment = PaymentDetailsFragment()
            // The details screen gets the transfer under EXTRA_PAYMENT, and its loans flag is
            // always false here.
            fragment.arguments = BundleBuilder.build("EXTRA_PAYMENT" to payment, "EXTRA_IS_LAUNCHED_FROM_LOANS" to false)
            FragmentTransactions.replaceFragmentWithBackStack(requireActivity().supportFragmentManager, fragment)
        }
    }

    final override fun showPelriVanDetails(pelriVan: LoanRepayment) {
        if (activity != null && !isStateSaved()) {
            val fragment = PaymentDetailsFragment()
            // The same details screen, given the loan repayment under EXTRA_LOAN_INVOICE instead
            // of a transfer.
            fragment.arguments = BundleBuilder.build("EXTRA_LOAN_INVOICE" to pelriVan, "EXTRA_IS_LAUNCHED_FROM_LOANS" to false)
            FragmentTransactions.replaceFragmentWithBackStack(requireActivity().supportFragmentManager, fragment)
        }
    }

    /**
     * Maps each row type that the section methods insert to its binder. Product rows become
     * balance headers, Int rows become HeaderViewHolder headers on the same layout, PaymentItem
     * rows get the standard binder with variantEnabled, and subheaders are built in code without a
     * layout. Subclasses may override this to change the mappings.
     */
    open fun createPaymentAdapterBuilder(): AdapterRegistry {
        val itemBuilder = AdapterRegistry()
        itemBuilder.register(
            Product::class.java,
            R.layout.payment_list_header,
            PaymentBalanceHeaderBinder::class.java
        )
        // Int::class.javaObjectType is java.lang.Integer, the class a boxed Int row has in the
        // list; the primitive int class would not match it.
        itemBuilder.register(
            Int::class.javaObjectType,
            R.layout.payment_list_header,
            HeaderViewHolder::class.java
        )
        itemBuilder.registerWithArgs(
            PaymentItem::class.java, R.layout.payment_list_item,
            StandardPaymentListItemBinder::class.java, variantEnabled
        )
        itemBuilder.registerProgrammatic(
            PaymentListSubheader::class.java,
            PaymentListSubheaderBinder::class.java
        )
        // A payment click rebinds only the row right after it, and only when that row is a
        // subheader.
        itemBuilder.setClickListener(
            PaymentItem::class.java
        ) { view: View?, item: PaymentItem ->
            val position = paymentsAdapter!!.items.indexOf(item)
            //On date header click
            if (paymentsAdapter!!.items.getOrNull(position + 1) is PaymentListSubheader) {
                paymentsAdapter!!.notifyItemRangeChanged(position + 1, 1)
            }
        }
        return itemBuilder
    }

    abstract fun initPresenter()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listens on the parent fragment manager for the finish result of the details screen;
        // because this fragment is the lifecycle owner, the listener goes away once the fragment
        // is destroyed.
        parentFragmentManager.setFragmentResultListener(
            "payments_details_finished",
            this
        ) { _: String, result: Bundle ->
            if (result.getBoolean("payments_finished_event")) {
                finish()
            }
        }
        // Order matters: the subclass sets up its presenter here before fetchState is assigned and
        // the first load starts with false.
        initPresenter()
        presenter.fetchState = ResourceStringProvider(resources)
        presenter.reloadPayments(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.payments_list_fragment, container, false)
        loadingScreen = view.findViewById(R.id.payments_list_loading_screen)
        loadingScreen?.setLoading(false)
        val arguments = arguments
        if (arguments != null) {
            val paymentData = BundleParcels.getParcelable(arguments, "EXTRA_PAYMENT_DATA", Reservation::class.java)
            if (paymentData != null) {
                // A locked reservation is sent straight back to the activity by
                // returnPaymentResult, as an unlocked copy.
                launchedFromLoans = paymentData.locked
                if (launchedFromLoans) {
                    returnPaymentResult(paymentData)
                }
            }
            // The argument is applied only on a fresh start, not again after a restore.
            if (savedInstanceState == null) {
                presenter.searchQuery = arguments.getString("EXTRA_FROM_ACCOUNT", null as String?)
            }
        }
        paymentsRecyclerView = view.findViewById(R.id.payments_recyclerview)
        if (paymentsAdapter == null) {
            paymentsAdapter = ItemAdapter(createPaymentAdapterBuilder())
        }
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        paymentsRecyclerView?.layoutManager = layoutManager
        paymentsRecyclerView?.adapter = paymentsAdapter
        val dividerDecoration = FilteredDividerDecoration(
            requireContext(),
            UiToolkitR.drawable.divider_regular,
            { position: Int ->
                // The filter selects the rows with a divider below them. There is no divider
                // above the first row, and a PaymentNoAccountHeader gets a divider on top, that is
                // below the row before it. Every other row gets none.
                val itemAdapter = paymentsAdapter
                itemAdapter != null && itemAdapter.items.getOrNull(position + 1) is PaymentNoAccountHeader
            })
        paymentsRecyclerView?.addItemDecoration(dividerDecoration)
        loadingContainer = view.findViewById(R.id.payment_list_loading_container)
        noPaymentsView = view.findViewById(R.id.payment_list_no_payments)
        //Edge-to-edge design
        EdgeToEdge.setupEdgeToEdge(view, features, InsetsPaddingListener(0))
        return view
    }

    final override fun setAccountPayments(
        account: Product,
        payments: List<PaymentItem?>,
        subheader: PaymentListSubheader
    ) {
        if (paymentsAdapter == null) {
            return
        }
        // Product is registered with PaymentBalanceHeaderBinder, so the account renders as a
        // balance header. The range count covers the account, the subheader and the payments, the
        // same way as in replaceSection.
        paymentsAdapter!!.add(account)
        paymentsAdapter!!.add(subheader)
        paymentsAdapter!!.addAll(payments)
        paymentsAdapter!!.notifyItemRangeInserted(
            paymentsAdapter!!.items.size - (payments.size + 2),
            payments.size + 2
        )
    }

    /**
     * An own transfer without a beneficiary id gets the id of the own account it goes to: the
     * account whose id or number (without spaces and dashes) is the transfer's receiving account.
     * The presenter shows the payment groups right after this.
     */
    override fun updateBeneficiaries(accounts: List<Product>) {
        for (payment in presenter.payments) {
            // Skips anything that is not an own transfer, and skips own transfers that already
            // have a beneficiary id, so an existing id is never overwritten.
            if (payment !is Transfer || payment.type != PaymentType.OWN_TRANSFER || !payment.beneficiaryId.isNullOrEmpty()) continue
            val to = payment.to ?: continue
            // The first match wins, by id or by cleaned number. For to = "12-34 56" the cleaned
            // value is "123456", which is compared with each account's normalizedNumber.
            val account = accounts.firstOrNull { it.id == to || it.normalizedNumber == RegexUtils.replace("[ -]", to, "") } ?: continue
            payment.beneficiaryId = account.id
        }
    }

    final override fun appendPayments(payments: List<PaymentItem?>, subheader: PaymentListSubheader) {
        if (paymentsAdapter == null) {
            return
        }
        // The subheader and then the payments go at the end. Starting from 0 rows with 4 payments,
        // the size becomes 5 and the range is 5 - 5 = 0, covering 5 rows.
        paymentsAdapter!!.add(subheader)
        paymentsAdapter!!.addAll(payments)
        paymentsAdapter!!.notifyItemRangeInserted(
            paymentsAdapter!!.items.size - (payments.size + 1),
            payments.size + 1
        )
    }

    final override fun showAgreementDialog(errorMessage: Int, agreements: String) {
        dialog = SnackbarBuilder(view, 0)
        dialog!!.setErrorStyle()
        // The string resource is formatted with agreements as its argument.
        dialog!!.message = getString(errorMessage, agreements)
        dialog!!.show()
    }

    override fun finish() {
        val result = Bundle()
        // Posts an empty result under payments_fragment_finished to the parent fragment manager
        // before leaving, so a listener there learns that this screen closed.
        parentFragmentManager.setFragmentResult("payments_fragment_finished", result)
        EventUtils.navigateBack(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing disposes the presenter's pending subscriptions, so their results no longer
        // arrive once the views below are released.
        presenter.paymentDisposables.clear()
        presenter.accountDisposables.clear()
        loadingScreen = null
        loadingContainer = null
        // Detaching the adapter lets the RecyclerView go, while paymentsAdapter and its rows stay
        // for the next onCreateView.
        paymentsRecyclerView?.adapter = null
        paymentsRecyclerView = null
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    final override fun showPaymentDetails(data: Reservation) {
        if (activity != null && !isStateSaved()) {
            //Save payment data to fragment arguments
            val args = Bundle()
            args.putParcelable("EXTRA_PAYMENT_DATA", data)
            arguments = args
            val fragment = PaymentDetailsFragment()
            fragment.arguments = BundleBuilder.build("EXTRA_PAYMENT_DATA" to data, "EXTRA_IS_LAUNCHED_FROM_LOANS" to false)
            FragmentTransactions.replaceFragmentWithBackStack(requireActivity().supportFragmentManager, fragment)
        }
    }

    override fun onPaymentDataReceived(data: Reservation) {
        //Update screen again
        presenter.reloadPayments(true)
    }

    /**
     * Picks the result code by flag, checking hidden first. Hidden gives 11 even when enabled is
     * also set, enabled alone gives 10, and neither gives -1. Nothing is sent when the fragment
     * has no activity.
     */
    fun returnPaymentResult(paymentData: Reservation) {
        val resultCode: Int
        if (paymentData.hidden) {
            resultCode = 11
        } else if (paymentData.enabled) {
            resultCode = 10
        } else {
            resultCode = -1
        }
        val activity = activity
        if (activity != null) {
            val result = Intent()
            val builder = Reservation.Builder(paymentData)
            builder.locked = false
            result.putExtra("EXTRA_PAYMENT_DATA", Reservation(builder))
            activity.setResult(resultCode, result)
        }
    }

    /**
     * Same error snackbar as showError, but the message is a string resource id.
     */
    final override fun showErrorMessage(errorMessage: Int) {
        val snackbar = SnackbarBuilder(view, 0)
        snackbar.setErrorStyle()
        snackbar.setMessage(errorMessage)
        snackbar.show()
    }
}
