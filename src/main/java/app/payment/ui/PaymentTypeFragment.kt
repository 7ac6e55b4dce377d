/*
 * Shows the payment-type choices and, for a known account, the banks. It builds the base rows from
 * the fragment arguments. A blank account number shows them at once; otherwise it loads banks
 * through the presenter's repository and lets the consumer or error handler publish the list. A PG
 * or BG choice and a bank choice go back to the parent under the same fragment-result request key,
 * while any other type opens a bank-selection dialog instead. The binding, adapter and bank
 * subscription exist only between onCreateView and onDestroyView.
 */
package app.payment.ui

import adapter.AdapterRegistry
import adapter.HeaderFactory
import adapter.ItemAdapter
import adapter.KeyedSingleDetail
import analytics.TrackedScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import bankdata.BankRepository
import app.loan.invoice.Bank
import base.BaseFragment
import com.cydalia.ncc.NccSnackbar
import handlers.ItemsErrorHandler
import mvp.Presenter
import faq.model.common.uitoolkit.showDialog
import nb.features.payment.databinding.PaymentTypeFragmentBinding
import org.koin.android.ext.android.get
import address.BeneficiaryType
import presentation.AccountBankConsumer
import presentation.BankItemsBuilder
import presentation.PaymentTypePresenter
import faq.model.common.uitoolkit.R as UiToolkitResources
import toolbar.requireToolbar
import ui.controls.FilteredDividerDecoration

public class PaymentTypeFragment : BaseFragment(), PaymentAccountView, TrackedScreen {

    /**
     * Non-null only while the view exists, between onCreateView and onDestroyView.
     */
    var binding: PaymentTypeFragmentBinding? = null
    /**
     * showPaymentTypes becomes a no-op while this is null, so a result arriving after the view is
     * gone is dropped.
     */
    var adapter: ItemAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        val newBinding = PaymentTypeFragmentBinding.inflate(inflater, container, false)
        binding = newBinding

        // The root view is the list itself, so the layout manager and decorations go straight on
        // it.
        with(newBinding.root) {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)

            // Headers and PaymentTypeItem rows are paired with their holders first, and Bank is
            // registered separately.
            val bindersRegistry =
                    AdapterRegistry().apply {
                        registerProgrammatic(KeyedSingleDetail::class.java, HeaderFactory::class.java)
                        registerProgrammatic(PaymentTypeItem::class.java, PaymentTypeViewHolder::class.java)
                        registerProgrammatic(
                                Bank::class.java,
                                BankViewHolder::class.java
                        )
                        // viewType 0 makes PaymentItemBinder take its payment-type branch, which
                        // casts its host to this fragment.
                        setBinder(
                                PaymentTypeItem::class.java,
                                PaymentItemBinder(
                                    this@PaymentTypeFragment,
                                    0
                                )
                        )
                        setBinder(
                                Bank::class.java,
                                BankItemBinder(this@PaymentTypeFragment)
                        )
                    }

            val defAdapter = ItemAdapter(bindersRegistry)

            // A divider runs between two choice rows (payment types or banks), never next to a
            // header.
            addItemDecoration(
                    FilteredDividerDecoration(
                            requireContext(),
                            UiToolkitResources.drawable.divider_regular
                    ) { position ->
                        val item = defAdapter.items.getOrNull(position)
                        // getOrNull returns null past either end, so the last row never gets a
                        // divider. With [header, PG, BG, header, THIRD_PARTY], only position 1 (PG
                        // above BG) is true.
                        val next = defAdapter.items.getOrNull(position + 1)
                        (item is PaymentTypeItem || item is Bank) && (next is PaymentTypeItem || next is Bank)
                    }
            )

            // Inside with(root), adapter resolves to the RecyclerView's own property; the next
            // line stores the same instance on the fragment.
            adapter = defAdapter
            this@PaymentTypeFragment.adapter = defAdapter
        }

        return requireNotNull(binding).root
    }

    /**
     * The bank subscription is disposed before the adapter and binding are dropped, and before
     * super runs.
     */
    override fun onDestroyView() {
        (presenter as PaymentTypePresenter).apply {
            disposable?.dispose()
            disposable = null
            }
        adapter?.clear()
        adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments

        (presenter as PaymentTypePresenter).apply {

            // -1 matches none of 0, 1 or 2, so with no arguments no row starts marked and
            // isTypePreset is false.
            val type = args?.getInt(EXTRA_TYPE, -1) ?: -1
            val isNewPayment = args?.getBoolean(EXTRA_IS_NEW_PAYMENT, true) ?: true
            val preselectedBank = args?.let {
                BundleCompat.getParcelable(it, EXTRA_PRESELECTED_BANK, Bank::class.java)
            }
            // A missing account number becomes an empty string and therefore takes the blank
            // branch below.
            val accountNumber = args?.getString(EXTRA_ACCOUNT_NUMBER) ?: ""
            // Results are published through the presenter's view, which is how the consumer and
            // the error handler reach this list.
            val showTypes: (List<Any>) -> Unit = { types -> view().showPaymentTypes(types) }
            val isTypePreset = type == 0 || type == 1

            // The second argument is true only on the row matching type. The third is isNewPayment
            // || isTypePreset here and isNewPayment || !isTypePreset for THIRD_PARTY, so editing
            // with type 2 gives false for PG and BG and true for third party.
            val items = mutableListOf<Any>(
                    KeyedSingleDetail(UiToolkitResources.string.Payments_Bill_Payment),
                    PaymentTypeItem(BeneficiaryType.PG, type == 0, isNewPayment || isTypePreset, null),
                    PaymentTypeItem(BeneficiaryType.BG, type == 1, isNewPayment || isTypePreset, null)
            )

            // Without an account number there is no bank lookup: a third-party row labelled to
            // choose a bank is shown instead.
            if (accountNumber.isBlank()) {
                items.add(KeyedSingleDetail(UiToolkitResources.string.G_Category_lban_se))
                items.add(
                        PaymentTypeItem(
                                BeneficiaryType.THIRD_PARTY,
                                type == 2,
                                isNewPayment || !isTypePreset,
                                UiToolkitResources.string.Payments_ChooseBank
                        )
                )
                showTypes(items)
                // Returning here skips the subscription, so no disposable is created on this path.
                return
            }

            val onBanksLoaded = BankItemsBuilder(items, showTypes, preselectedBank, isNewPayment, isTypePreset)
            val onError = ItemsErrorHandler(this, showTypes, items, 1)
            // Any earlier request is disposed before it is replaced, so a re-created view never
            // has two bank loads feeding the same list.
            disposable?.dispose()
            disposable = bankRepository.banks().subscribe(
                    AccountBankConsumer(accountNumber, this, onBanksLoaded),
                    onError
            )
        }
    }

    /**
     * Every call replaces the whole list and rebinds all rows.
     */
    override fun showPaymentTypes(types: List<Any>) {
        adapter?.apply {
            setItems(types)
            notifyDataSetChanged()
        }
    }

    override fun getCategory(): String? = null
    override fun getText2(): String? = null

    override fun showMessage(messageRes: Int) {
        val snackbar = NccSnackbar(view, 0)
        snackbar.setText(messageRes)
        snackbar.prepare()
        snackbar.show()
    }

    /**
     * The toolbar title is set on every resume, so it is restored when the user comes back to this
     * screen.
     */
    override fun onResume() {
        super.onResume()
        val toolbarController = requireToolbar()
        toolbarController.configure()
        toolbarController.setTitle(UiToolkitResources.string.Recipient_SelectPaymentType_Header, 0)
    }

    /**
     * Path reported for this tracked screen.
     */
    override fun getUrl(): String? {
        return "/payments/payment-type-selection"
    }

    /**
     * The presenter receives its BankRepository from Koin, and onViewCreated subscribes to that
     * repository.
     */
    override fun createPresenter(): Presenter<*> =
            PaymentTypePresenter(get<BankRepository>())

    companion object {
        private const val EXTRA_TYPE = "EXTRA_TYPE"
        private const val EXTRA_PRESELECTED_BANK = "EXTRA_PRESELECTED_BANK"
        private const val EXTRA_ACCOUNT_NUMBER = "EXTRA_ACCOUNT_NUMBER"
        private const val EXTRA_IS_NEW_PAYMENT = "EXTRA_IS_NEW_PAYMENT"
    }

    /**
     * The same request key as a payment-type result is used, so the parent's listener must tell
     * the two apart by their bundle keys.
     */
    override fun showBank(bank: Bank) {
        with(bundleOf("result_bank_key" to bank)) {
            parentFragmentManager.setFragmentResult("request_payment_type_key", this)
        }
    }

    override fun onPaymentTypeSelected(type: BeneficiaryType) {

        // Only PG and BG finish here; every other type goes through bank selection first.
        if (type == BeneficiaryType.PG ||
                type == BeneficiaryType.BG) {

            with(bundleOf("result_payment_type_key" to type)) {
                parentFragmentManager.setFragmentResult("request_payment_type_key", this)
            }
        } else {

            val fragmentManager = parentFragmentManager
            val preselectedBank = arguments?.let {
                BundleCompat.getParcelable(it, EXTRA_PRESELECTED_BANK, Bank::class.java)
            }

            val fragment: Fragment = BankSelectionFragment()
            if (preselectedBank != null) {
                // The preselected bank is forwarded only when the arguments carry one; otherwise
                // the dialog gets no arguments.
                fragment.arguments = bundleOf("EXTRA_BANK" to preselectedBank)
            }

            showDialog(fragmentManager, fragment)
        }
    }
}
