/*
 * Shows the list of conversations as an MVP view backed by a MessagesPresenter, which is built in
 * createPresenter and forced into existence in onCreateView. User actions such as refresh, retry,
 * search, filter tap, swipe and new message go to the presenter. The presenter answers through the
 * MessageListView methods below, which fill the adapter, switch the LCE state, show snackbars and
 * update the search and filter widgets. Filter choices come back as a fragment result under
 * "request_key_filtering". Screens opened with request code 102 report changes through
 * onActivityResult, which sets a flag that forces a reload the next time the view is created. View
 * references are nulled in onDestroyView, so callbacks arriving later must tolerate a missing
 * view.
 */
package nb.features.messages.view

import messages.adapter.CommunicationHistoryAdapter
import app.analytics2.ScreenInfo
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccError
import com.cydalia.ncc.SnackbarBuilder
import com.cydalia.ncc.R as NccR
import app.filters.ConversationFragment
import app.filters.DeleteAccessibilityDelegate
import app.filters.EmptyScrollListener
import app.filters.ListItem
import app.filters.SwipeToDeleteCallback
import app.filters.TopicListFragment
import presenter.ServiceLocator
import app.fragment.BaseMvpFragment
import app.ui.util.getStringOrDefault
import app.ui.util.hideKeyboard
import android.text.TextUtils
import app.ui.util.EventUtils.showNotSupportedDialog
import java.time.LocalDate
import app.menu2.NavbarAction as NavbarMenu
import mvp.Presenter
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R as UiToolkitR
import faq.model.common.uitoolkit.widget.LceContainerLayout
import faq.model.common.uitoolkit.widget.ShimmerAnimation
import nb.features.messages.R
import nb.features.messages.view.CommunicationFilterFragment.Filter
import jalnevik.validation.MessagesPresenter
import app.chat2.MessageRepository
import app.chat2.MessageSearchApi
import session.SessionManager
import app.toggles.FeatureToggles
import app.altetec.AnalyticsTracker
import ui.controls.FilteredDividerDecoration
import ui.controls.ClickListenerLifecycleObserver as NavbarAction

class CommunicationHistoryFragment : BaseMvpFragment<MessageListView, Presenter<MessageListView>>(), MessageListView,
        ScreenInfo {

    /**
     * Nullable because onDestroyView clears it while the fragment, and the presenter's callbacks
     * into it, may outlive the view.
     */
    var recyclerView: RecyclerView? = null
    var swipeToRefresh: CustomSwipeToRefresh? = null

    lateinit var adapter: CommunicationHistoryAdapter
    lateinit var searchView: CommunicationHistorySearchView
    lateinit var filterItem: NccDoubleTextItem
    var shimmer: ShimmerAnimation? = null
    val featureToggles: FeatureToggles = ServiceLocator.get(FeatureToggles::class.java)
    lateinit var createMessageButton: NavbarAction

    /**
     * Mirrors the last value passed to setRefreshing, even when the swipe view is already gone.
     */
    var pendingRefresh: Boolean = false
    /**
     * Set only by onActivityResult for request 102. onViewCreated reads it to force a reload.
     */
    var messageDetailsChanged: Boolean = false

    val appVariant: AppVariant = ServiceLocator.get(AppVariant::class.java)

    lateinit var negativeTextDrawable: ColorDrawable

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(requireContext())
        val recyclerView = view.findViewById<RecyclerView>(R.id.conversation_list)

        this.recyclerView = recyclerView

        // Content changes never resize the RecyclerView itself, so item updates need no full
        // re-layout of the list's bounds.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = layoutManager
        adapter = CommunicationHistoryAdapter(this)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
                FilteredDividerDecoration(requireContext(), UiToolkitR.drawable.divider_regular)
        )

        val srr = view.findViewById<CustomSwipeToRefresh>(R.id.swipeToRefresh)
        swipeToRefresh = srr
        // The spinner is not stopped here. The presenter ends it through setRefreshing(false).
        srr.setOnRefreshListener { (presenter as MessagesPresenter).onRefresh() }
        recyclerView.addOnScrollListener(EmptyScrollListener())

        val fragmentReto = view.findViewById<NccError>(R.id.generic_error)
        fragmentReto.setRetryOnClickListener {
            (presenter as MessagesPresenter).onRetry()
        }

        searchView = view.findViewById(R.id.communication_history_search)
        searchView.visibility = View.VISIBLE
        searchView.setSearchChangedListener {
            (presenter as MessagesPresenter).onSearchQueryChanged(it)
        }
        hideKeyboard(searchView)

        filterItem = view.findViewById(R.id.communication_history_filter)
        filterItem.visibility = View.VISIBLE
        ViewCompat.setAccessibilityDelegate(filterItem, DeleteAccessibilityDelegate(this))
        filterItem.setOnClickListener { (presenter as MessagesPresenter).showFilters() }

        shimmer = view.findViewById(R.id.conversation_history_widget_wait)

        negativeTextDrawable = ColorDrawable(
                requireContext().getColor(NccR.color.ncc_negative_text)
        )

        // Swipe gestures on rows are routed to the SwipeToDeleteCallback built around this
        // fragment.
        ItemTouchHelper(SwipeToDeleteCallback(this))
                .attachToRecyclerView(recyclerView)

        // Bound to the view lifecycle. The button only reaches the toolbar once the presenter
        // calls showCreateMessageButton.
        createMessageButton = NavbarAction(
            R.drawable.messages_write_new_message,
            UiToolkitR.string.MyMessages_NewMessage,
            viewLifecycleOwner.lifecycle
        ) {
            (presenter as MessagesPresenter).onCreateNewMessageClick()
        }
        createMessageButton.viewId = R.id.menu_create_message

        appBarViewModel.setSubtitle(
            if (ServiceLocator.get(AppVariant::class.java).segment == 0) {
                getString(UiToolkitR.string.MyMessages_MailAndChatRecords)
            } else {
                getString(UiToolkitR.string.MyMessages_Corp_Title)
            }
        )

        if (isStartedFromChatBot()) {
            appBarViewModel.showCloseButton()
        } else {
            appBarViewModel.showBackButtonDefault()
        }

        val bundle = arguments
        val messagesPresenter = presenter as MessagesPresenter
        val detailsChanged = messageDetailsChanged
        // True only when the adviser flag is set and no topic is preselected. For example,
        // arguments {adviser=true} give true, {adviser=true, topic="X"} give false, and null
        // arguments give false.
        val selectTab = bundle != null && bundle.getBoolean(
            "EXTRA_IS_MESSAGE_TO_ADVISER", false
        ) && bundle.getString("EXTRA_PRESELECTED_TOPIC", null) == null

        // Prepare the presenter state for the opened list
        messagesPresenter.reloadOnStart = false
        // Since && binds tighter than ||, this reads as createEnabled || adviserEnabled ||
        // (dataLoaded && !createDisabled). The call goes through the presenter's view reference,
        // so nothing happens while the presenter holds no view.
        if (messagesPresenter.createMessageEnabled || messagesPresenter.adviserMessageEnabled ||
            messagesPresenter.dataLoaded && !messagesPresenter.createMessageDisabled
        ) {
            (messagesPresenter.viewReference?.get() as MessageListView?)?.showCreateMessageButton()
        }
        // On the first opening, or after a detail screen reported changes, the data is marked
        // loaded and a reload on start is requested. Otherwise reloadOnStart stays false from the
        // line above.
        if (!messagesPresenter.dataLoaded || detailsChanged) {
            messagesPresenter.dataLoaded = true
            messagesPresenter.reloadOnStart = true
        }
        // A stored query is re-run. The field is emptied first and the query is then handed to
        // search. With no query, the unfiltered conversation list is loaded.
        if (messagesPresenter.searchQuery.isNotEmpty()) {
            val query = messagesPresenter.searchQuery
            messagesPresenter.searchQuery = ""
            messagesPresenter.search(query)
        } else {
            messagesPresenter.loadConversations()
        }
        val messageListView = messagesPresenter.viewReference?.get() as MessageListView?
        if (messageListView != null) {
            messageListView.setSearchQuery(messagesPresenter.searchQuery)
            messageListView.showFilters(
                messagesPresenter.filters,
                messagesPresenter.ids,
                messagesPresenter.fromDate,
                messagesPresenter.toDate
            )
            // In a release variant this replaces the list with the topic list, so an adviser
            // launch without a topic moves straight on to choosing one.
            if (selectTab) {
                messageListView.clearSearch()
            }
        }

        if (bundle != null) {
            // Removing the one-shot extras from the arguments keeps a later onViewCreated, for
            // example when returning from the back stack, from repeating this navigation.
            // createPresenter has already read the adviser flag, because onCreateView runs first.
            bundle.remove("EXTRA_IS_MESSAGE_TO_ADVISER")

            val preselectedTopic = bundle.getString("EXTRA_PRESELECTED_TOPIC", null)
            if (preselectedTopic != null) {
                FragmentTransactions.replaceFragmentAndCommit(
                    parentFragmentManager,
                    ConversationFragment.newTopicInstance(preselectedTopic, true, isStartedFromChatBot())
                        .apply {
                            // Request code 102 makes the conversation screen's result arrive in
                            // onActivityResult, where it can mark the list as needing a reload.
                            setTargetFragment(
                                this@CommunicationHistoryFragment,
                                102
                            )
                        }
                )
            }

            bundle.remove("EXTRA_PRESELECTED_TOPIC")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so results are delivered only while it
        // is at least started. The whole result bundle is passed to the presenter.
        parentFragmentManager.setFragmentResultListener(
            "request_key_filtering", this,
        ) { _, result ->
            (presenter as MessagesPresenter).finalizeFilters(result)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other code or a non-OK result leave the flag unchanged. A missing extra
        // sets it to false.
        if( resultCode== Activity.RESULT_OK && requestCode == 102){
            // When message details are changed
            messageDetailsChanged =
                data!!.getBooleanExtra("EXTRA_MESSAGE_DETAILS_CHANGED", false)
        }
    }

    override fun getUrl(): String? {
        return null
    }

    override fun getCategory(): String {
        // The screen's analytics category. No URL is reported.
        return "/communication-history/threads"
    }

    override fun createPresenter(): Presenter<MessageListView> {
        // True only when the arguments exist and carry the adviser flag as true. Missing arguments
        // give false.
        val loadv3= arguments?.getBoolean("EXTRA_IS_MESSAGE_TO_ADVISER", false) == true
        return MessagesPresenter(
            ServiceLocator.get(MessageSearchApi::class.java),
            ServiceLocator.get(MessageRepository::class.java),
            Hq.e_2(),
            loadv3,
            ServiceLocator.get(AnalyticsTracker::class.java)
        )
    }

    // ------------------------------------------------------------------------
    //
    // REGION :: View
    //
    // ------------------------------------------------------------------------

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Touches the presenter before the layout is inflated, so it exists, built with the
        // current arguments, by the time onViewCreated uses it.
        populateAppComponent()
        return inflater.inflate(R.layout.communication_history_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the view references and detaching the adapter and layout manager keeps the
        // destroyed view hierarchy from being held by this fragment.
        swipeToRefresh = null
        recyclerView!!.apply {
            layoutManager = null
            adapter = null
        }
        recyclerView = null
        shimmer = null
    }

    override fun showAttachments(list: List<ListItem<*>>) {
        // Posting defers the swap to the RecyclerView's message queue. The whole item list is
        // replaced, and the adapter is told everything changed.
        recyclerView!!.post {
            adapter.items.clear()
            adapter.items.addAll(list)
            adapter.notifyDataSetChanged()
        }
    }

    override fun showEmptyState() {
        // Does nothing once the view is gone. Otherwise it empties the list and switches the
        // container to its error state.
        view?.apply {
            adapter.items.clear()
            adapter.notifyDataSetChanged()
            findViewById<LceContainerLayout>(R.id.communication_history_list).setState(LceContainerLayout.ViewState.ERROR)
        }
    }

    override fun showContent() {
        view?.apply {
            findViewById<LceContainerLayout>(R.id.communication_history_list)
                .setState(LceContainerLayout.ViewState.CONTENT)
        }
    }

    override fun showMessage(message: String) {
        // requireContext throws when the fragment is detached, so messages arriving after detach
        // are dropped. The message is resolved through getStringOrDefault with the default error
        // text as the fallback.
        if (isAdded) {
            val context = requireContext()
            val r = context.getStringOrDefault(message, context.getString(UiToolkitR.string.error_default))
            val snackbar = SnackbarBuilder(view, 0)
            snackbar.setDismissible()
            snackbar.text = r
            snackbar.show()
        }
    }

    override fun showInfo(messageRes: Int) {
        if (isAdded) {
            val snackbar = SnackbarBuilder(view, 0)
            snackbar.text = getString(messageRes)
            snackbar.show()
        }
    }

    /**
     * Builds one line per non-empty section: types, contacts, after-date, before-date. Types
     * ["Mail","Chat"] give "Mail, Chat, ". The delete then removes the final comma and its
     * trailing space.
     */
    override fun showFilters(types: List<Filter>, contacts: List<String>, fromDate: LocalDate?, toDate: LocalDate?) {
        val filtersLabel = StringBuilder()

        if (types.isNotEmpty()) {
            for (type: Filter in types) {
                filtersLabel.append(getString(type.labelRes))
                filtersLabel.append(", ")
            }
            filtersLabel.delete(filtersLabel.length - 2, filtersLabel.length)
        }
        // Contacts go on their own line when something came before. For example, types [Mail,
        // Chat] and contacts [A, B] give "Mail, Chat\nA, B". Each date adds one more line, such as
        // the after-label, a space and the formatted date.
        if (contacts.isNotEmpty()) {
            if (filtersLabel.isNotEmpty()) {
                filtersLabel.append("\n")
            }
            for (contact: String in contacts) {
                filtersLabel.append(contact)
                filtersLabel.append(", ")
            }
            filtersLabel.delete(filtersLabel.length - 2, filtersLabel.length)
        }
        if (fromDate != null) {
            if (filtersLabel.isNotEmpty()) {
                filtersLabel.append("\n")
            }
            filtersLabel.append(getString(UiToolkitR.string.MyMessages_FilterAfter))
                    .append(" ")
                    .append(DateFormatter.get().format(fromDate))
        }
        if (toDate != null) {
            if (filtersLabel.isNotEmpty()) {
                filtersLabel.append("\n")
            }
            filtersLabel.append(getString(UiToolkitR.string.MyMessages_FilterBefore))
                    .append(" ")
                    .append(DateFormatter.get().format(toDate))
        }

        // When no section added anything, the item shows the choose-filter prompt instead of an
        // empty label.
        if (TextUtils.isEmpty(filtersLabel.toString())) {
            filterItem.setPrimaryText(getString(UiToolkitR.string.MyMessages_ChooseFilter))
        } else {
            filterItem.setPrimaryText(filtersLabel.toString())
        }
    }

    override fun showCreateMessageButton() {
        val navbarMenu = NavbarMenu(createMessageButton) { requireActivity().invalidateMenu() }
        // Each call adds another provider tied to the view lifecycle, so it is removed when the
        // view drops below STARTED. Returning false leaves menu selection unhandled here.
        // invalidateMenu rebuilds the menu through onCreateMenu.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return false
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                navbarMenu.addToMenu(menu, requireContext())
            }
        }, viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    override fun showAttachment(filterView: CommunicationFilterFragment) {
        FragmentTransactions.replaceFragmentAndCommit(parentFragmentManager, filterView)
    }

    override fun openFragment(fragment: Fragment?) {
        if (fragment != null) {
            // Request code 102 routes the opened screen's result back to onActivityResult. A null
            // fragment is ignored.
            fragment.setTargetFragment(this, 102)
            FragmentTransactions.replaceFragmentAndCommit(parentFragmentManager, fragment)
        }
    }

    override fun setSearchQuery(searchQuery: String) {
        searchView.setLastSearchQuery(searchQuery)
    }

    override fun setButtonsEnabled(isEnabled: Boolean, hasFocus: Boolean) {
        searchView.isEnabled = isEnabled
        if (hasFocus) {
            searchView.requestFocus()
        }
    }

    override fun setFilterEnabled(isEnabled: Boolean) {
        filterItem.isEnabled = isEnabled
    }

    override fun clearSearch() {
        // Debug variants only show the not-supported dialog. Other variants swap the list for a
        // topic list that carries the chat-bot flag.
        if(appVariant.isDebug){
            showNotSupportedDialog()
        } else {
            FragmentTransactions.replaceFragmentAndCommit(
                parentFragmentManager, TopicListFragment.newInstance(
                    "",
                    false,
                    isStartedFromChatBot()
                )
            )
        }
    }

    override fun hideLoading() {
        // Resets the search text, the filter label and the list to their empty states together.
        searchView.setLastSearchQuery("")
        filterItem.setPrimaryText(getString(UiToolkitR.string.MyMessages_ChooseFilter))
        adapter.items.clear()
        adapter.notifyDataSetChanged()
    }

    override fun showLoading() {
        val key = FeatureFlag.MESSAGE_MIGRATION_ONGOING_INFO
        if (featureToggles.isEnabled(key)) {
            // The string is passed as a resource entry name, which showMessage resolves back to
            // text through getStringOrDefault.
            showMessage(resources.getResourceEntryName(UiToolkitR.string.MyMessages_Migration_Info))
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        pendingRefresh = refreshing
        // After onDestroyView the swipe view is null, so only pendingRefresh is updated.
        swipeToRefresh?.isRefreshing = refreshing
    }

    override fun setShimmerVisible(visible: Boolean) {
        if (visible) {
            shimmer!!.visibility = View.VISIBLE
        } else {
            shimmer!!.visibility = View.GONE
        }
    }

    override fun getText2(): CharSequence? = null

    override fun showError(errorMessage: String) {
        showMessage(errorMessage)
    }

    /** The number of conversations found, under the filter label. */
    override fun showCount(count: Int) {
        filterItem.setSecondaryText(count.toString())
    }

    override fun setVisible(visibility: Boolean) {
        // GONE removes the list from layout rather than just hiding it.
        recyclerView?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun showDetails(fragment: Fragment) {
        openFragment(fragment)
    }

    override fun onRetry() {
        (presenter as MessagesPresenter).onRetry()
    }

    override fun setProgressVisible(isProgressVisible: Boolean) {
        // Drives the same shimmer view as setShimmerVisible, but it tolerates a destroyed view.
        shimmer?.visibility = if (isProgressVisible) View.VISIBLE else View.GONE
    }

    override fun hideKeyboard() {
        // The fully qualified call reaches the utility function rather than this member.
        app.ui.util.hideKeyboard(view)
    }

    override fun showTitle(title: String) {
        val context = requireContext()
        // Falls back to the default create-message text when getStringOrDefault cannot resolve the
        // title.
        val text = context.getStringOrDefault(
                title, context.getString(UiToolkitR.string.MyMessages_FeatureToggle_CreateMessage_Default)
        )
        val snackbar = SnackbarBuilder(view, 0)
        snackbar.setDismissible()
        snackbar.text = text
        snackbar.show()
    }

    override fun setSelectedTab(selectedTab: Int) {
        if (isAdded) {
            // The int is used as a string resource id and shown in a dismissible snackbar, but
            // only while the fragment is added.
            val snackbar = SnackbarBuilder(view, 0)
            snackbar.setDismissible()
            snackbar.text = getString(selectedTab)
            snackbar.show()
        }
    }

    // ------------------------------------------------------------------------
    //
    // REGION :: Helpers
    //
    // ------------------------------------------------------------------------

    /** Creates the screen's presenter, with the app services it is built from, before the view exists. */
    private fun populateAppComponent() {
        presenter
    }

    fun isStartedFromChatBot(): Boolean {
        // The arguments come from the activity's launch extras. A missing flag or missing
        // arguments give false.
        return arguments?.getBoolean("EXTRA_STARTED_FROM_CHAT_BOT", false) == true
    }
}
