/*
 * Lets the user search creditors by name in a paged list, optionally narrowed to one sector.
 * Typing in the search field and picking a sector both call CreditorSearchPresenter.search, and
 * LoadMoreListener requests further pages from the service. The presenter answers through the
 * CreditorSearchView methods, which switch the LCE container state and replace or extend
 * creditorsAdapter. openCreditorDetails then swaps this screen for a CreditorListFragment. The
 * query, sector and searchOngoing flag go into the instance state, and onViewCreated combines them
 * with the presenter's cached sectors and creditors to rebuild the screen or restart an
 * interrupted search.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.directdebit4

import adapter.AdapterRegistry
import adapter.ItemAdapter
import adapter.SingleShotBinder
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.actions.ActionHandler
import app.actions.SwitchFunction0
import app.actions3.CreditorSearchPresenter
import app.actions3.CreditorsErrorConsumer
import app.actions3.SectorsErrorConsumer
import app.actions3.SectorsLoadedConsumer
import app.agreement.Creditor
import app.agreement.Sector
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import app.fragment.BaseMvpFragment
import app.lambdas.ResultCallback
import app.ui6.SimpleTextWatcher
import app.ui6.onClick
import app.ui.util.getStringOrDefault
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccEmpty
import com.cydalia.ncc.NccInputField
import app.dispatch2.MultiModeCallbackHandler as IndexedConsumer
import databinding.CreditorSearchBinding
import directdebit.DirectDebitService
import decoration.DividerFilter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R as ToolkitR
import faq.model.common.uitoolkit.widget.LceContainerLayout
import faq.model.common.uitoolkit.widget.LceContainerLayout.ViewState
import nb.features.directdebit.R
import org.koin.android.ext.android.getKoinScope
import ui.controls.FilteredDividerDecoration
import ui.controls.LoadMoreScrollListener

class CreditorSearchFragment : BaseMvpFragment<CreditorSearchView, CreditorSearchPresenter>(), CreditorSearchView, ScreenInfo {

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws outside that
     * window.
     */
    var binding: CreditorSearchBinding? = null
    /**
     * Sector list from the last showSectors call; onSectorPicked indexes into it with an offset of
     * one, because index 0 is the "all" entry.
     */
    var sectors: List<Sector>? = null
    /**
     * Null means no sector filter. The label then reads "All" after a pick.
     */
    var selectedSector: Sector? = null
    /**
     * Query of the last search started. The text watcher compares the field's text against it, so
     * an unchanged text (for example, one restored after rotation) starts no new search.
     */
    var searchString: String = ""
    lateinit var creditorsAdapter: ItemAdapter
    lateinit var textWatcher: SimpleTextWatcher
    /**
     * Set to true when a search starts, and back to false by showCreditors, updateCreditors,
     * showEmpty and showError. It is saved across recreation so that onViewCreated can restart a
     * search that had not answered yet.
     */
    var searchOngoing = false
    /**
     * Kept so that each delivered page can reset its isLoading flag and update hasMore.
     */
    var loadMoreListener: LoadMoreListener? = null

    /**
     * Screen path reported through ScreenInfo. getText2 and getUrl add nothing to it.
     */
    override fun getCategory(): String {
        return "/direct-debit-management/new-agreement"
    }

    override fun getText2(): CharSequence? {
        return null
    }

    override fun getUrl(): String? {
        return null
    }

    /**
     * The service and app variant come from the fragment's Koin scope when the presenter is
     * created.
     */
    override fun createPresenter(): CreditorSearchPresenter {
        val service = getKoinScope().get<DirectDebitService>()
        val variant = getKoinScope().get<AppVariant>()
        return CreditorSearchPresenter(service, variant)
    }

    override fun showLoading() {
        requireBinding().creditorsContainer.setState(ViewState.LOADING)
    }

    /**
     * Like showError, this also ends the ongoing search, so a later save does not ask for it to be
     * restarted.
     */
    override fun showEmpty() {
        requireBinding().creditorsContainer.setState(ViewState.EMPTY)
        searchOngoing = false
    }

    override fun showError() {
        requireBinding().creditorsContainer.setState(ViewState.ERROR)
        searchOngoing = false
    }

    /**
     * Only stores the list for the sector picker and shows content. The creditor list stays as it
     * was.
     */
    override fun showSectors(sectors: List<Sector>) {
        this.sectors = sectors
        requireBinding().creditorsContainer.setState(ViewState.CONTENT)
    }

    /**
     * Replaces the whole list with a first page, whereas updateCreditors appends a further page to
     * what is shown.
     */
    override fun showCreditors(creditors: List<Creditor>, hasMore: Boolean) {
        requireBinding().creditorsContainer.setState(ViewState.CONTENT)
        requireBinding().creditorsList.visibility = View.VISIBLE
        creditorsAdapter.clear()
        creditorsAdapter.addAll(creditors)
        creditorsAdapter.notifyDataSetChanged()
        searchOngoing = false
        // Copied to a local so the null check and both assignments use the same listener.
        val listener = loadMoreListener
        if (listener != null) {
            listener.isLoading = false
            listener.hasMore = hasMore
        }
    }

    /**
     * Appends one more page. It leaves the container state alone, because the list is already
     * showing content.
     */
    override fun updateCreditors(creditors: List<Creditor>, hasMore: Boolean) {
        creditorsAdapter.addAll(creditors)
        creditorsAdapter.notifyDataSetChanged()
        searchOngoing = false
        val listener = loadMoreListener
        if (listener != null) {
            listener.isLoading = false
            listener.hasMore = hasMore
        }
    }

    /**
     * The creditor travels as a parcelable under "creditor", and the new fragment replaces this
     * one in the parent fragment manager.
     */
    override fun openCreditorDetails(creditor: Creditor) {
        val details = CreditorListFragment()
        val arguments = Bundle()
        arguments.putParcelable("creditor", creditor)
        details.arguments = arguments
        FragmentTransactions.replaceFragmentAndCommit(parentFragmentManager, details)
    }

    /**
     * Binds the views by hand. viewId always holds the ID of the view being looked up, so the
     * exception at the end names the first one that is missing. For example, a layout without
     * creditor_sector_type fails with that resource name. The container and empty views are
     * checked but not stored in the binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.direct_debit_creditor_search_fragment, container, false)
        var viewId = R.id.creditor_search_container
        if (ViewBindings.findChildViewById<LinearLayout>(view, viewId) != null) {
            viewId = R.id.creditor_search_input
            val searchField = ViewBindings.findChildViewById<NccInputField>(view, viewId)
            if (searchField != null) {
                viewId = R.id.creditor_sector_type
                val sectorType = ViewBindings.findChildViewById<NccDoubleTextItem>(view, viewId)
                if (sectorType != null) {
                    viewId = R.id.creditors_container
                    val creditorsContainer = ViewBindings.findChildViewById<LceContainerLayout>(view, viewId)
                    if (creditorsContainer != null) {
                        viewId = R.id.creditors_list
                        val creditorsList = ViewBindings.findChildViewById<RecyclerView>(view, viewId)
                        if (creditorsList != null) {
                            viewId = R.id.empty
                            if (ViewBindings.findChildViewById<NccEmpty>(view, viewId) != null) {
                                binding = CreditorSearchBinding(
                                    view as RelativeLayout,
                                    searchField,
                                    sectorType,
                                    creditorsContainer,
                                    creditorsList
                                )
                                return requireBinding().root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Restores the saved query, sector and flag first, because the presenter setup at the end of
     * this method reads them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            selectedSector = savedInstanceState.getParcelable(SAVE_SEARCH_SECTOR)
            searchString = savedInstanceState.getString(SAVE_SEARCH_STRING, "")
            searchOngoing = savedInstanceState.getBoolean(SAVE_SEARCH_ONGOING, false)
        }

        requireBinding().creditorsList.addItemDecoration(FilteredDividerDecoration(requireContext(), ToolkitR.drawable.divider_regular, DividerFilter(4)))
        // The layout manager must be set before LoadMoreListener is built. The listener casts it
        // with as?, so a missing manager would reach it as null.
        requireBinding().creditorsList.layoutManager = LinearLayoutManager(requireContext())

        val registry = AdapterRegistry()
        registry.registerProgrammatic(Creditor::class.java, CreditorItemAdapterItem::class.java)
        registry.setClickListener(Creditor::class.java, SingleShotBinder<Any?>(ActionHandler(5, this)))
        creditorsAdapter = ItemAdapter(registry)
        requireBinding().creditorsList.adapter = creditorsAdapter
        val listener = LoadMoreListener(requireBinding().creditorsList.layoutManager)
        requireBinding().creditorsList.addOnScrollListener(listener)
        loadMoreListener = listener

        // Puts a close button and the sign-up subtitle in the app bar.
        appBarViewModel.showCloseButton()
        appBarViewModel.setSubtitleIds(ToolkitR.string.NDW_DirectDebit_Title_Signing_Up_Page, 0)
        requireBinding().sectorType.onClick(SwitchFunction0(4, this))
        // After recreation, puts the restored sector's name back on the sector item. With no
        // sector, the item keeps the text from its layout.
        if (selectedSector != null) {
            requireBinding().sectorType.setPrimaryText(getSectorName(selectedSector!!))
        }

        // Runs a search on every text change that differs from searchString. searchOngoing is set
        // before searchString changes and the call is made, so a rotation during the request saves
        // a search that still needs to be restarted.
        textWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (searchString != requireBinding().searchField.getTextString()) {
                    searchOngoing = true
                    searchString = requireBinding().searchField.getTextString()
                    (presenter as CreditorSearchPresenter).search(searchString, selectedSector)
                }
            }
        }
        requireBinding().searchField.addTextWatcher(textWatcher)
        // In landscape the window pans instead of resizing when the keyboard opens. onDestroyView
        // resets this mode.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }

        val searchPresenter = presenter as CreditorSearchPresenter
        val query = searchString
        val sector = selectedSector
        val ongoing = searchOngoing
        // Seeds the presenter with the restored query and sector, which
        // LoadMoreListener.onLoadMore reads for later pages.
        searchPresenter.searchName = query
        searchPresenter.creditorFilter = sector
        // A non-null list means the presenter already holds the sectors from before recreation, so
        // nothing is fetched again.
        val loadedSectors = searchPresenter.creditorResults
        if (loadedSectors != null) {
            searchPresenter.view().showSectors(loadedSectors)
            // An interrupted search is run again with the restored query and sector, instead of
            // showing the cached creditors.
            if (ongoing) {
                searchPresenter.search(query, sector)
                return
            }
            val loadedCreditors = searchPresenter.creditorItems
            // Cached creditors are shown again with canSelect as the hasMore flag, and an empty
            // cache shows the empty state. With no cache at all, the container stays in the
            // content state set by showSectors.
            if (loadedCreditors != null) {
                if (loadedCreditors.isNotEmpty()) {
                    searchPresenter.view().showCreditors(loadedCreditors, searchPresenter.canSelect)
                    return
                }
                searchPresenter.view().showEmpty()
            }
            return
        }
        // Sectors are not loaded yet, fetch them before searching
        searchPresenter.view().showLoading()
        // cancelFetch runs before disposable is replaced with the new sectors subscription.
        searchPresenter.cancelFetch()
        val sectorsRequest = searchPresenter.service.getSectors()
        // The consumer receives ongoing, query and sector, so the interrupted search state reaches
        // the code that handles the loaded sectors.
        searchPresenter.disposable = sectorsRequest
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SectorsLoadedConsumer(searchPresenter, ongoing, query, sector), SectorsErrorConsumer(searchPresenter))
    }

    /**
     * Saves the three values that onViewCreated reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(SAVE_SEARCH_SECTOR, selectedSector)
        outState.putString(SAVE_SEARCH_STRING, searchString)
        outState.putBoolean(SAVE_SEARCH_ONGOING, searchOngoing)
        super.onSaveInstanceState(outState)
    }

    /**
     * The watcher is removed before binding is cleared, because requireBinding throws once binding
     * is null.
     */
    override fun onDestroyView() {
        requireBinding().searchField.removeTextWatcher(textWatcher)
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED)
        binding = null
        super.onDestroyView()
    }

    fun requireBinding(): CreditorSearchBinding {
        return binding ?: throw IllegalStateException()
    }

    /**
     * The sector code is turned into a string resource name. Callers treat null as "no name found"
     * and fall back to the "All" text.
     */
    fun getSectorName(sector: Sector): String? {
        return requireContext().getStringOrDefault("Direct_Debit_Category_" + sector.code, null)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code of the sector picker
        if (requestCode == 8565) {
            onSectorPicked(data, resultCode)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, as the AndroidX result API requires.
     */
    val pickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(2, this))

    /**
     * Handles only a successful result carrying both extras, and ignores everything else.
     */
    fun onSectorPicked(result: Intent?, resultCode: Int) {
        if (resultCode == Activity.RESULT_OK && result != null) {
            // 99 marks a missing extra, 6221 is the sector list type
            val selected = result.getIntExtra("selected_index", 99)
            val extraType = result.getIntExtra("list_type", 99)
            if (extraType == 6221 && selected != 99) {
                searchOngoing = true
                // Index 0 means all sectors, and any other index points one slot earlier in
                // sectors. For example, selected 3 gives sectors[2]. With no sector list loaded,
                // the filter is cleared.
                selectedSector = if (selected == 0 || sectors == null) null else sectors!![selected - 1]
                (presenter as CreditorSearchPresenter).search(searchString, selectedSector)
                val value = requireBinding().sectorType
                val current = selectedSector
                var sectorName: String? = if (current == null) null else getSectorName(current)
                if (sectorName == null) {
                    sectorName = getString(ToolkitR.string.G_All)
                }
                value.setPrimaryText(sectorName)
                // Reports the chosen sector code, or "All" when no sector is set.
                Analytics.trackInteraction(
                    "category-chosen",
                    InteractionEvent.ComponentType.SELECTOR,
                    value = current?.code ?: "All"
                )
            }
        }
    }

    /**
     * Pages are fetched through the presenter's service. showCreditors and updateCreditors then
     * set isLoading back to false and store hasMore.
     */
    inner class LoadMoreListener(layoutManager: RecyclerView.LayoutManager?) :
        LoadMoreScrollListener(layoutManager as? LinearLayoutManager, 5) {

        override fun onLoadMore() {
            val searchPresenter = presenter as CreditorSearchPresenter
            // Called before disposable is overwritten with the page request.
            searchPresenter.cancelFetch()
            // Uses the presenter's searchName, creditorFilter and totalCount, so a page continues
            // the same query and sector as the list it extends.
            val request = searchPresenter.service.searchCreditors(
                searchPresenter.searchName,
                searchPresenter.creditorFilter,
                searchPresenter.totalCount
            )
            // The next page is requested one second later
            val delay = Observable.timer(1000L, TimeUnit.MILLISECONDS, Schedulers.computation())
            // The timer runs on the computation scheduler, and results are observed on the main
            // thread because the consumers update views.
            searchPresenter.disposable = request
                .delaySubscription(delay)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(IndexedConsumer(6, searchPresenter), CreditorsErrorConsumer(searchPresenter))
        }
    }

    /**
     * Keys for the instance state written in onSaveInstanceState and read in onViewCreated.
     */
    companion object {
        private const val SAVE_SEARCH_ONGOING = "search_ongoing"
        private const val SAVE_SEARCH_SECTOR = "search_sector"
        private const val SAVE_SEARCH_STRING = "search_string"
    }
}
