/*
 * Shows an account's latest transactions in an accordion card with a search card under it, and
 * opens the full list, search or detail screens when tapped. onAttach reads the account id and
 * optional history cutoff from the arguments. onViewCreated hands them to the presenter's loader
 * and starts a refresh, and the presenter answers through showTransactions or showError. Each
 * callback rebuilds the accordion content and sets the divider and search card from what it added.
 * Every navigation replaces the current fragment and passes accountId on.
 */
package accounts.view

import accounts.databinding.AccountRecentsBinding
import app.di.modules2.SearchTextUtils.appendAmountToText as createAmountSpan
import app.di.modules2.SearchTextUtils.formatAmountSpanned as createBalanceSpan
import app.accounts.TransactionPresenter
import app.analytics.BarcodeHelper
import app.analytics2.Analytics
import app.analytics2.InteractionEvent.ComponentType
import app.analytics2.InteractionEvent.InteractionType
import app.fragment.BaseMvpFragment
import app.payments.accounts.ProductCategory
import app.products.CurrencyUtils
import app.transactions4.Transaction
import app.transactions4.Transaction2
import app.ui6.FragmentType
import app.ui6.setDebouncedOnClickListener
import bank.transactions.TransactionSource
import android.animation.LayoutTransition
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import com.cydalia.ncc.NccAccordionView
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccError
import com.cydalia.ncc.NccSeparator
import com.cydalia.ncc.R as IDR
import nb.common.config.AppVariant
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.replaceFragmentAndCommit
import nb.features.accounts.R as AccountsR
import nb.features.accounts.v2.view.AccountTransactionsFragment
import org.koin.android.ext.android.get
import java.time.LocalDate

class AccountRecentsFragment : BaseMvpFragment<AccountRecentsView, TransactionPresenter>(), AccountRecentsView {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding getter throws
     * IllegalStateException outside that window.
     */
    var _binding: AccountRecentsBinding? = null
    val binding: AccountRecentsBinding
        get() = _binding ?: throw IllegalStateException()
    /**
     * Assigned in onAttach from the PRODUCT_KEY argument, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var accountId: String
    /**
     * Optional lower bound on transaction history. It stays null when the argument is absent and
     * is forwarded unchanged to the loader and to the transaction-list screens.
     */
    var minStartDate: LocalDate? = null
    val config: AppVariant = get()
    val formatter: DateFormatter = DateFormatter.getInstance()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing PRODUCT_KEY argument stops the fragment here, before any view exists.
        accountId = arguments?.getString("PRODUCT_KEY") ?: throw IllegalArgumentException("Missing product id")
        minStartDate =
            arguments?.run {
                // From API 33 the typed overload is used. Older versions fall back to the
                // deprecated call with a safe cast, so a value of another type yields null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getSerializable("min_start_date", LocalDate::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    getSerializable("min_start_date") as? LocalDate
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent and not attached; the fragment manager attaches the returned
        // root.
        val root = LayoutInflater.from(context).inflate(AccountsR.layout.account_recents_widget, null, false)
        val accordion = ViewBindings.findChildViewById<NccAccordionView>(root, AccountsR.id.accounts_recents)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(AccountsR.id.accounts_recents)
            )
        // The layout root must be a LinearLayout or this cast throws ClassCastException; it fills
        // two positions of the binding.
        val parent = root as LinearLayout
        val searchWidget = ViewBindings.findChildViewById<CardView>(root, AccountsR.id.search_widget)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(AccountsR.id.search_widget)
            )
        _binding = AccountRecentsBinding(parent, accordion, parent, searchWidget)
        return binding.root
    }

    override fun onDestroyView() {
        // Subscriptions held in the presenter are cleared while the binding still exists, before
        // it is nulled and the getter would start throwing.
        presenter.disposables.clear()
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val transition = LayoutTransition()

        binding.accordion.title = getString(R.string.Product_Page_Latest_Activity)
        binding.accordion.footer = getString(R.string.G_Show_All)
        binding.accordion.collapsible = false

        // Layout transitions animate child changes in both containers, such as the rows that
        // showTransactions and showError replace.
        binding.divider.layoutTransition = transition
        binding.accordion.contentContainer.layoutTransition = LayoutTransition()

        // Point the transaction loader at this account, then reload it
        presenter.transactionLoader.state.productId = accountId
        presenter.transactionLoader.state.historyCutoffDate = minStartDate
        // reset runs only after productId and historyCutoffDate are assigned. The reload's result
        // then arrives in showTransactions or showError.
        presenter.transactionLoader.state.reset()
        presenter.transactionLoader.refreshTransactions(true)

        binding.accordion.onMainClickListener = {
            openTransactions()
        }

        val divider = binding.divider
        val dividerLayoutParams = divider.layoutParams as ViewGroup.MarginLayoutParams
        val space = divider.resources.getDimensionPixelSize(IDR.dimen.ncc_margin_medium)
        // Sets margins on the left, right and bottom but not the top. If the dimension resolves to
        // 16px, the margins are 16, 0, 16, 16.
        dividerLayoutParams.setMargins(space, 0, space, space)
        divider.layoutParams = dividerLayoutParams

        val accordion = binding.accordion
        // Margin adjustment is switched off before the margins are zeroed. The params are
        // reassigned so the new values are applied.
        accordion.canAdjustMargins = false
        val accordionLayoutParams = accordion.layoutParams as ViewGroup.MarginLayoutParams
        accordionLayoutParams.setMargins(0, 0, 0, 0)
        accordion.layoutParams = accordionLayoutParams
    }

    fun openTransactions(openSearch: Boolean = false) {
        // Both entry points open the same screen and differ only in this analytics label and the
        // transactions_open_search flag.
        val trackableLabel = if (openSearch) "Search-transactions" else "transaction-show-all"
        Analytics.trackInteraction(
            trackableLabel, ComponentType.BUTTON, InteractionType.EVENT, "ACCOUNT", null, null, null, null
        )
        val transactionFragment = AccountTransactionsFragment().apply {
            arguments = Bundle().apply {
                putString("account_id", accountId)
                putBoolean("transactions_open_search", openSearch)
                putSerializable("min_start_date", minStartDate)
            }
        }
        requireActivity().supportFragmentManager.replaceFragmentAndCommit(transactionFragment)
    }

    override fun showTransactions(transactions: List<Transaction2>) {
        // Content is rebuilt on every call, so a new result replaces the old rows instead of
        // appending to them.
        binding.accordion.contentContainer.removeAllViews()

        transactions.forEach { transaction2 ->
            if (transaction2 is Transaction && binding.accordion.contentContainer.childCount != 0) {
                binding.accordion.contentContainer.addView(NccSeparator(requireContext()))
            }

            // Only Transaction rows are rendered; other Transaction2 types add nothing.
            when (transaction2) {
                is Transaction -> {
                    // The flag is true only for country codes 3 and 0 and is applied to both the
                    // amount and balance spans.
                    val isBalance = config.countryCode() == 3 || config.countryCode() == 0
                    val currency = CurrencyUtils.blankIfDefaultCurrency(transaction2.currency, config)
                    val amount = createAmountSpan(currency, transaction2.amount, isBalance)
                    val balance = createBalanceSpan(
                        requireContext(), transaction2.balance, isBalance, currency
                    )
                    val date = BarcodeHelper.formatDueDate(transaction2, formatter)
                    var title = BarcodeHelper.getDisplayTitle(transaction2, config, context)
                    // An empty display title falls back to the generic transaction title.
                    if (title.isEmpty()) {
                        title = getString(R.string.Transactions_Transaction_Title)
                    }
                    var isDetailed = false
                    // isDetailed picks the row style. For country code 2, booked transactions are
                    // detailed, and a pending one is detailed only when its transaction code
                    // equals the checked value; a null transactionType gives a null code and a
                    // plain row. For every other country, only booked transactions are detailed.
                    if (config.countryCode() == 2) {
                        if (!transaction2.isPending) {
                            isDetailed = true
                        } else {
                            val category = transaction2.transactionType?.transactionCode
                            isDetailed = (category == "NO0059")
                        }
                    } else {
                        if (!transaction2.isPending) isDetailed = true
                    }

                    // Plain rows show the reservation label as subtitle and move the date into the
                    // info text. Detailed rows use the date as subtitle. Both show balance and
                    // amount and open details on tap.
                    if (!isDetailed) {
                        binding.accordion.contentContainer.addView(
                            NccDoubleTextItem.create(
                                requireContext(), title, getString(R.string.G_CoverReservation), false, balance, false
                            ).apply {
                                setInfoText(date)
                                setSecondNumberText(amount)
                                setWrapText(false)
                                setOnClickListener { openTransactionDetails(transaction2) }
                            }
                        )
                    } else {
                        binding.accordion.contentContainer.addView(
                            NccDoubleTextItem.create(requireContext(), title, date, true, balance, false).apply {
                                setSecondNumberText(amount)
                                setWrapText(false)
                                setOnClickListener { openTransactionDetails(transaction2) }
                            }
                        )
                    }
                }
            }
        }

        // The divider and search card follow whether any row was added. An empty list, or one
        // without a Transaction, hides both.
        if (binding.accordion.contentContainer.childCount > 0) {
            binding.divider.visibility = View.VISIBLE
        } else {
            binding.divider.visibility = View.GONE
        }

        setSearchWidgetVisible(binding.accordion.contentContainer.childCount > 0)
    }

    override fun showError() {
        // Unlike an empty result, an error keeps the divider and search card visible beside the
        // error message.
        binding.accordion.contentContainer.removeAllViews()
        binding.divider.visibility = View.VISIBLE
        binding.accordion.contentContainer.addView(NccError(requireContext(), getString(R.string.Transactions_NotAvailable)))
        setSearchWidgetVisible(true)
    }

    override fun openTransactionDetails(transaction: Transaction2) {
        Analytics.trackEvent("Transaction-Details-Open")

        // The detail screen receives the transaction itself, the ACCOUNT category and this account
        // id.
        val transactionFragment = FragmentType.TRANSACTION_FRAGMENT.create().apply {
            arguments = bundleOf(
                "transaction" to transaction,
                "product_category" to ProductCategory.ACCOUNT,
                "product_id" to accountId
            )
        }
        requireActivity().supportFragmentManager.replaceFragmentAndCommit(transactionFragment)
    }

    override fun createPresenter() = TransactionPresenter(get<TransactionSource>())

    override fun openSubtransactionDetails(subtransactionId: String) {
        Analytics.trackEvent("Subtransaction-Details-Open")

        // A subtransaction opens the transaction list screen rather than the single-transaction
        // screen, with its id passed alongside the account and cutoff.
        val transactionFragment = AccountTransactionsFragment().apply {
            arguments = Bundle().apply {
                putString("subtransaction_id", subtransactionId)
                putString("account_id", accountId)
                putSerializable("min_start_date", minStartDate)
            }
        }
        requireActivity().supportFragmentManager.replaceFragmentAndCommit(transactionFragment)
    }

    fun setSearchWidgetVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.searchWidget.visibility = View.VISIBLE
            // The click listener is set again each time the card is shown and opens the list with
            // search open. A hidden card keeps its listener but cannot be tapped.
            binding.searchWidget.setDebouncedOnClickListener { openTransactions(true) }
        } else {
            binding.searchWidget.visibility = View.GONE
        }
    }
}
