/*
 * Shows a card's recent transactions as a widget wrapped in a card container, driven by a
 * CardTransactionsPresenter in an MVP setup. onAttach reads the card id and product code from the
 * arguments, which createPresenter then passes on. onCreateView inflates the list, wraps it in the
 * card widget and returns it hidden. onViewCreated subscribes to the card's repository through the
 * presenter. Later, showContent and showTransactions from the presenter decide whether the widget
 * becomes visible. The show-all and search buttons open the full transaction list in another
 * activity.
 */
package app.cards.ui2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.ItemAdapter
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import bundles.createBundle
import app.bindings2.ProductTransactionsWidgetBinding
import app.bindings2.ProductWidgetCardBinding
import decoration.DividerFilter
import ui.controls.FilteredDividerDecoration
import app.callbacks.ErrorConsumer
import app.fragment.BaseMvpFragment
import mvp.Presenter
import faq.model.common.uitoolkit.R
import app.security.PermissionChecker
import app.crypto.ServiceLocator
import adapter.AdapterRegistry
import app.transactions4.Transaction2
import org.koin.android.ext.android.get
import card.settings.CardTransactionsPresenter
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductFilterMap
import app.transactions4.TransactionEntry
import app.ui6.FragmentType as ActivityType
import app.ui6.setSafeOnClickListener as onSingleClick

class CardTransactionsFragment : BaseMvpFragment<CardTransactionsView, CardTransactionsPresenter>(), CardTransactionsView {

    /**
     * Both lateinit fields are set in onAttach. If createPresenter runs before they are set,
     * reading them throws UninitializedPropertyAccessException.
     */
    lateinit var cardId: String
    lateinit var productCode: String

    /**
     * Nullable so onDestroyView can drop the views. getBinding throws IllegalStateException if it
     * is used before onCreateView or after onDestroyView.
     */
    var binding: ProductTransactionsWidgetBinding? = null
    val getBinding: ProductTransactionsWidgetBinding
        get() = binding ?: throw IllegalStateException()

    /**
     * Built once per fragment instance, so it survives view recreation. The registry maps
     * Transaction2 items to TransactionRowBinder rows.
     */
    private val adapter: ItemAdapter by lazy {
        ItemAdapter(AdapterRegistry().apply { registerProgrammatic(Transaction2::class.java, TransactionRowBinder::class.java) })
    }

    public override fun createPresenter(): CardTransactionsPresenter {
        return CardTransactionsPresenter(
            get(),
            get(),
            cardId,
            productCode,
            get()
        )
    }

    /**
     * Reveals the outer root as well, because onCreateView returns it GONE.
     */
    public override fun showContent() {
        view?.visibility = View.VISIBLE
        getBinding.transactionsContainer.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cardPresenter = presenter as CardTransactionsPresenter
        // The subscription is added to the presenter's disposables, which ties its lifetime to the
        // presenter and not to this view.
        val disposable = get<ServiceLocator>()
            .getRepository(cardPresenter.cardId)
            .subscribe(PermissionChecker(cardPresenter, false), ErrorConsumer(8, cardPresenter))
        cardPresenter.disposables.add(disposable)
    }

    /**
     * Each call replaces the whole list. An empty list hides the root and the search widget again,
     * even after showContent; a non-empty list shows both.
     */
    public override fun showTransactions(transactions: List<TransactionEntry>) {
        adapter.apply {
            setItems(transactions)
            notifyDataSetChanged()
        }

        transactions.isEmpty().let { isEmpty ->
            view?.visibility = if (isEmpty) View.GONE else View.VISIBLE
            getBinding.searchWidget.visibility = if (isEmpty) View.GONE else View.VISIBLE
        }
    }

    /**
     * Analytics is tracked before the guard, so the event is logged even when navigation is
     * skipped because the fragment is detached or being removed.
     */
    fun openTransactionList(searchMode: Boolean) {
        Analytics.trackInteraction(
            if (searchMode) "Search-transactions" else "transaction-show-all",
            InteractionEvent.ComponentType.BUTTON,
            "CARD"
        )

        if (activity == null || isRemoving) return

        // Preselects this card by id within the CARD category. searchMode decides whether the list
        // opens in search.
        val filter = ProductFilterMap().apply {
            putFilter(ProductCategory.CARD, null)
        }

        startActivity(
            Intent(
                context,
                ActivityType.MAIN_FRAGMENT_ACTIVITY.activityClass
            ).putExtra(
                "EXTRA_MAIN_FRAGMENT_CLASS_NAME",
                "nb.features.mmf.view.TransactionListFragment"
            ).putExtra(
                "EXTRA_MAIN_FRAGMENT_ARGUMENTS",
                createBundle(
                    "product_filter" to filter,
                    "product_category" to ProductCategory.CARD,
                    "preselected_product_id" to cardId,
                    "fullscreen_transaction_list" to true,
                    "transactions_title" to R.string.G_Transactions,
                    "transactions_open_search" to searchMode,
                )
            )
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // requireNotNull throws IllegalArgumentException with this message when the argument is
        // absent.
        cardId = requireNotNull(arguments?.getString("product id")) { "Missing product id" }
        productCode = requireNotNull(arguments?.getString("product code")) {
            "Missing product code"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated without a parent, so it can be added into the card widget below.
        binding = ProductTransactionsWidgetBinding.inflate(LayoutInflater.from(context))
        getBinding.transactions.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@CardTransactionsFragment.adapter
            addItemDecoration(
                FilteredDividerDecoration(
                    requireContext(),
                    R.drawable.divider_regular,
                    DividerFilter(4)
                )
            )
        }

        // Show all opens the list normally, while the search widget opens it with searchMode set
        // to true.
        getBinding.showAll.onSingleClick {
            openTransactionList(false)
        }

        getBinding.searchWidget.onSingleClick {
            openTransactionList(true)
        }

        getBinding.searchItem.setPrimaryText(
            resources.getText(R.string.Cards_Household_Search_Transactions)
        )

        val root = getBinding.root
        val cardBinding = ProductWidgetCardBinding.inflate(LayoutInflater.from(root.context))
        cardBinding.widgetCard.addView(root)

        // Starts GONE. Only showContent or a non-empty showTransactions makes it visible.
        return cardBinding.root.apply { visibility = View.GONE }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep destroyed views. Any getBinding call
        // after this throws.
        binding = null
    }

}
