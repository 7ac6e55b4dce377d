/*
 * Shows a header, an optional select-all row and TransactionWithState rows supplied by
 * SimilarTransactionsViewModel, with a two-button bar below, and reports a result to the host
 * activity once the flow ends. onCreate builds the adapter registry and the back and
 * fragment-result hooks, onCreateView binds the views by hand, and onViewCreated starts loading
 * and collects the view model's state while the view is at least STARTED. Each state maps to one
 * UI step: list states refill the adapter, Saving swaps the list for a loading screen, Finish
 * shows a success dialog, and Cancel or Error return the tink_transaction argument to the
 * activity.
 */
package nb.features.pfm.transactions.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import adapter.AdapterRegistry
import adapter.ItemAdapter
import app.appbar.AppBarViewModel
import app.callback.LoadSimilarTransactions
import app.callback.SimilarTransactionsState
import app.callback.SimilarTransactionsViewModel
import app.callbacks2.MultiCallback
import app.mellenix.ui.ViewActionLambda
import app.common.features.FeatureFlags
import app.compose.core.ComposeUtils
import app.tink.model.TinkTransaction
import app.transactions2.SectionInfo
import app.transactions2.TransactionWithState
import app.transactions3.ActionListener
import app.transactions3.ButtonClickListener
import app.transactions3.ClickHandler
import app.transactions3.InsetsPaddingFunction
import app.ui.binding.SimilarTransactionsBinding
import app.ui.padding2.setupEdgeToEdge
import com.cydalia.ncc.NccButtonPair
import com.cydalia.ncc.NccFullScreenIconDialog
import com.cydalia.ncc.NccLoadingScreen
import kotlinx.coroutines.launch
import faq.model.common.uitoolkit.R
import nb.features.pfm.R as PfmR
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.controls.FilteredDividerDecoration
import Fl.CategoryViewHolder
import Fl.SelectAllViewHolder
import Fl.TextResourceViewHolder

class SimilarTransactionsFragment : Fragment() {
    /**
     * activityViewModel scopes this to the activity, so the close button, search and subtitle
     * settings made in onViewCreated act on the instance the activity shares.
     */
    private val viewModel: AppBarViewModel by activityViewModel()
    private var _binding: SimilarTransactionsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window requireNotNull throws
     * IllegalArgumentException.
     */
    private val binding: SimilarTransactionsBinding
        get() = requireNotNull(_binding)

    /**
     * Renaming the generated getter keeps it from clashing on the JVM with the explicit
     * getSimilarViewModel function below.
     */
    @get:JvmName("similarViewModelValue")
    val similarViewModel: SimilarTransactionsViewModel by viewModel()

    fun getSimilarViewModel(): SimilarTransactionsViewModel = similarViewModel

    /**
     * Created once in onCreate, so it outlives each view; every new view reattaches this same
     * adapter and its items.
     */
    lateinit var recyclerAdapter: ItemAdapter

    // Last Cancel, Error or Finish state already acted on, so a replayed state is not handled twice.
    private var handledEndState: SimilarTransactionsState? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Maps each item class to a layout and view holder; Integer is registered because the
        // header resource id is the first list item.
        val registry = AdapterRegistry()
        registry.register(
            Integer::class.java,
            PfmR.layout.pfm_similar_transactions_header,
            TextResourceViewHolder::class.java
        )
        registry.register(
            TransactionWithState::class.java,
            PfmR.layout.pfm_similar_transaction_item,
            CategoryViewHolder::class.java
        )
        registry.setClickListener(
            TransactionWithState::class.java,
            MultiCallback(2, this)
        )

        // Registered without a layout resource id, unlike the two registrations above.
        registry.registerProgrammatic(
            SectionInfo::class.java,
            SelectAllViewHolder::class.java
        )

        registry.setClickListener(SectionInfo::class.java, ActionListener(0, this))

        recyclerAdapter = ItemAdapter(registry)

        ComposeUtils.addBackCallback(
            requireActivity().onBackPressedDispatcher,
            this
        ) { ViewActionLambda(2, this@SimilarTransactionsFragment)(this) }

        // Registered with the fragment as lifecycle owner, not the view, so it stays active while
        // the view is destroyed and rebuilt; a result under this key finishes with RESULT_OK.
        parentFragmentManager.setFragmentResultListener(
            "nccFullScreenConfirmation",
            this
        ) { _, _ -> finishWithResult(Activity.RESULT_OK) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(PfmR.layout.pfm_similar_transactions, container, false)

        // id of the view currently being looked up, reported if it is missing
        var viewId = PfmR.id.buttons
        val buttons: NccButtonPair? = ViewBindings.findChildViewById(root, viewId)
        if (buttons != null) {
            viewId = PfmR.id.similar_transactions_saving
            val similarTransactionsSaving: NccLoadingScreen? =
                ViewBindings.findChildViewById(root, viewId)
            if (similarTransactionsSaving != null) {
                viewId = PfmR.id.transaction_list
                val transactionList: RecyclerView? = ViewBindings.findChildViewById(root, viewId)
                if (transactionList != null) {
                    _binding = SimilarTransactionsBinding(
                        root as LinearLayout,
                        buttons,
                        similarTransactionsSaving,
                        transactionList
                    )

                    // Only reached once all three views were found, so binding is non-null here.
                    binding.apply {
                        transactionList.apply {
                            layoutManager = LinearLayoutManager(context)
                            adapter = recyclerAdapter
                            val divider = FilteredDividerDecoration(
                                requireContext(),
                                R.drawable.divider_regular
                            ) {
                                // No divider is drawn for rows whose item is a
                                // TransactionWithState (bound by CategoryViewHolder).
                                recyclerAdapter.items[it] !is TransactionWithState
                            }
                            addItemDecoration(divider)
                        }

                        // Left button is Skip and right is Save; the right one's enabled state is
                        // set later from each list state.
                        buttons.apply {
                            setLeftButtonText(requireContext().getText(R.string.PFM_HH_SimilarTransactions_Skip))
                            setRightButtonText(requireContext().getText(R.string.PFM_HH_SimilarTransactions_Save))
                            setLeftButtonOnClickListener(
                                ButtonClickListener(
                                    0,
                                    this@SimilarTransactionsFragment
                                )
                            )
                            setRightButtonOnClickListener(
                                ClickHandler(0, this@SimilarTransactionsFragment)
                            )
                        }
                    }

                    binding.root.setupEdgeToEdge(
                        get<FeatureFlags>(),
                        InsetsPaddingFunction(
                            0
                        )
                    )

                    return binding.root
                }
            }
        }

        // Any missing child falls through to here, turning the id into its resource name for the
        // message.
        val missingId = root.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewModel) {
            showCloseButton()
            hideSearch(true)
            setSubtitleIds(R.string.PFM_HH_SimilarTransactions_PageTitle, 0)
        }
        val textResourceId = R.string.PFM_HH_SimilarTransactions_PageTitle
        val topic = getString(textResourceId)

        // Skips reloading when the view model already holds a list, such as when the view is
        // recreated; viewModelScope lets the load outlive this view.
        if (similarViewModel.state.value !is SimilarTransactionsState.SimilarTransactions) {
            similarViewModel.viewModelScope.launch {
                LoadSimilarTransactions(similarViewModel, topic).perform()
            }
        }

        // repeatOnLifecycle cancels collection below STARTED and restarts it on return, which
        // delivers the current state again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                similarViewModel.state.collect {
                    // Cancel, Error and Finish are recorded before handling, so a restarted
                    // collection does not finish twice or show a second dialog.
                    if (it == handledEndState) return@collect
                    if (it == SimilarTransactionsState.Cancel || it == SimilarTransactionsState.Error ||
                        it == SimilarTransactionsState.Finish
                    ) handledEndState = it

                    when (it) {
                        SimilarTransactionsState.Cancel -> {
                            finishWithResult(Activity.RESULT_OK)
                        }
                        // Error finishes with result code 4444 rather than RESULT_OK.
                        SimilarTransactionsState.Error ->
                            finishWithResult(4444)
                        // Hides the loading screen and buttons; the list was already hidden by the
                        // Saving state.
                        SimilarTransactionsState.Finish -> {
                            binding.apply {
                                similarTransactionsSaving.isVisible = false
                                buttons.isVisible = false
                            }
                            val successMessage =
                                getString(R.string.PFM_HH_ChangeCategory_Successfull)

                            // The dialog goes to parentFragmentManager, the manager the result
                            // listener in onCreate listens on.
                            val dialog = NccFullScreenIconDialog()
                            dialog.arguments = Bundle().apply {
                                putInt("dialog_icon", R.drawable.uitk_ok)
                                putString("dialog_text", successMessage)
                                putString("confirmation_dialog_request_key", null)
                            }
                            dialog.show(parentFragmentManager, null)
                        }
                        SimilarTransactionsState.Initial -> {
                            return@collect
                        }
                        // The transaction list is hidden while saving; nothing here shows it
                        // again.
                        SimilarTransactionsState.Saving -> {
                            binding.similarTransactionsSaving.isVisible = true
                            binding.transactionList.isVisible = false
                        }
                        is SimilarTransactionsState.SimilarTransactions -> {
                            recyclerAdapter.apply {
                                val title = it.headerRes
                                val selectAll = it.selectAll
                                val transactions = it.transactions

                                // Order sets adapter positions: header at 0, select-all at 1 when
                                // present, then transactions; with select-all and three
                                // transactions the list holds five items.
                                val set = if (selectAll == null) {
                                    listOf(title) + transactions
                                } else {
                                    listOf(title, selectAll) + transactions
                                }

                                setItems(set)
                            }

                            binding.buttons.apply {
                                isVisible = true
                                setRightButtonEnabled(it.continueButtonEnabled)
                            }

                            // changedIndex of -1 means a full refresh; otherwise only the changed
                            // row and, if it changed, the select-all row at position 1 are
                            // redrawn.
                            if (it.changedIndex == -1) {
                                recyclerAdapter.notifyDataSetChanged()
                            } else {
                                if (it.selectAll?.hasChanged == true) {
                                    recyclerAdapter.notifyItemChanged(1)
                                }
                                recyclerAdapter.notifyItemChanged(it.changedIndex)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The adapter is cleared and detached while binding still resolves; once _binding is null the
     * binding getter would throw.
     */
    override fun onDestroyView() {
        recyclerAdapter.clear()
        binding.transactionList.adapter = null
        _binding = null
        super.onDestroyView()
    }

    private fun finishWithResult(status: Int) {
        // The host activity must implement OnCategoryChangeDoneListener; otherwise the cast
        // throws.
        val activity = activity as TransactionCategorySelectionFragment.OnCategoryChangeDoneListener
        val intent = Intent()

        // Passes back the tink_transaction from the arguments; requireArguments throws if the
        // fragment has none, and a missing key puts a null extra.
        intent.putExtra(
            "tink_transaction",
            BundleCompat.getParcelable(requireArguments(), "tink_transaction", TinkTransaction::class.java)
        )

        activity.setResult2(intent, status)
    }
}
