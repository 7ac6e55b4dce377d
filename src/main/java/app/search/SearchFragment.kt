/*
 * Runs a search screen whose list, empty state, progress indicator and recent-search header are
 * driven by SearchViewModel. onCreate sets up back handling and a sheet filter, onCreateView
 * builds the binding from required child views, onViewCreated wires the list, sheet result
 * listeners and flow collectors, and onActivityCreated attaches the query watcher. Each emitted
 * state carries the options to show and an optional action, such as chat, a micro web app, FAQ
 * content, payments, sheets or dialogs, which the fragment carries out and then clears. The
 * binding is shared by these steps and is non-null only between onCreateView and onDestroyView.
 */
package app.search

import accessibility.announceLater
import adapter.ItemAdapter
import adapters.AdapterRegistries
import app.analytics2.Analytics
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.appbar.AppBarViewModel
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.chat.ChatLauncher
import com.google.android.material.snackbar.Snackbar
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccHeader
import com.cydalia.ncc.NccInputField
import com.cydalia.ncc.SnackbarBuilder
import databinding.SearchFragmentBinding
import app.bravelix.BraveLixBottomSheet
import ui.controls.FilteredDividerDecoration
import app.events.ErrorEvent
import events.OpenMicroWebAppEvent
import app.navigation7.CallType
import app.navigation7.ExchangeFormatter
import app.altetec.AnalyticsTracker
import analytics2.SearchAnalytics
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nb.common.config.AppConfig
import faq.model.common.uitoolkit.NbDialogFragment
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.showFragment
import app.navigation6.ActivityNavigator
import app.flow2.ItemRegistrar
import options.SearchOption
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.util.ContextHolder
import search2.SearchOptionHeader as SearchSectionItem
import app.ui6.FragmentType
import app.ui6.ResourceStringProvider
import app.ui6.SearchTextWatcher
import app.ui6.onDebouncedClick as clicks
import app.ui.util.ErrorMessages
import util.showDemoRestriction
import identity.trackScreen
import ui.listitems.SearchOptionViewHolder
import ui.listitems.HeaderViewHolder as SearchSectionViewHolder
import text.Strings.joinUrl as buildUrl
import app.common.features.MicroWebAppsUrlFactory
import nb.features.search.R as SearchR
import androidx.activity.result.contract.ActivityResultContracts

/** Search section tailored to support both MWAs and native functionalities */
class SearchFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; requireBinding fails outside that window,
     * while the adapter updates in the state collector use safe calls instead.
     */
    internal var binding: SearchFragmentBinding? = null
    /**
     * Makes a BraveLixBottomSheetAction show the agreement sheet at most once; nothing in this
     * class resets it, so later actions of that kind are ignored.
     */
    var agreementSheetShown = false

    private val functionLauncher: ExchangeFormatter by inject()
    internal val appConfig: AppConfig = get()
    private val microWebAppsUrlFactory: MicroWebAppsUrlFactory = get()
    /**
     * Payment navigation subscriptions are added here, and the container is passed to
     * ShowOptionWithAction handlers; onDestroyView calls e on it.
     */
    private val disposables = G8.a_2()
    private val helpNavigator: AnalyticsTracker by inject()
    private val chatLauncher: ChatLauncher by inject()
    private val rxBus: RxBus by inject()
    private val sheetRegistrar: ItemRegistrar by inject()

    /**
     * The result callback is empty, so any result returned through this launcher is dropped.
     */
    internal val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * Scoped to this fragment, while the app bar view model is shared with the host activity, so
     * the app bar settings below act on the activity-wide bar.
     */
    internal val searchViewModel: SearchViewModel by viewModel()
    private val assistantViewModel: AppBarViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Paired with the unsubscribe in onDestroyView, so onErrorEvent is received only while a
        // view exists.
        rxBus.subscribe(this)
        with(assistantViewModel) {
            hideActions()
            showCloseButton()
            setSubtitle(getString(R.string.Assistant_Search_Title))
        }
        with(requireBinding()) {
            // The filter lambda returns true for every item, so a divider is drawn after each row
            // whatever its type.
            searchOptionsList.addItemDecoration(
                FilteredDividerDecoration(
                    requireContext(), R.drawable.divider_regular
                ) { true }
            )
            searchOptionsList.layoutManager = LinearLayoutManager(searchOptionsList.context)
            // Section headers use the header holder given at creation and SearchOption rows use
            // the option layout; option clicks go to onOptionClicked and RecentSearchDeleteBinder
            // binds each option row with a reference to this fragment.
            val registry = AdapterRegistries.create(
                SearchSectionItem::class.java, SearchSectionViewHolder::class.java
            )
            registry.register(
                SearchOption::class.java, SearchR.layout.search_option_item, SearchOptionViewHolder::class.java
            )
            registry.setClickListener(SearchOption::class.java) { _, option -> searchViewModel.onOptionClicked(option) }
            registry.setBinder(SearchOption::class.java, RecentSearchDeleteBinder(this@SearchFragment))
            searchOptionsList.adapter = ItemAdapter(registry)
            searchOptionsList.addOnScrollListener(RecentSearchScrollListener(this@SearchFragment))
        }
        requireBinding().chatButton.clicks { searchViewModel.onChatClicked() }
        // The keys must match the tags the child sheets are shown with; once the agreement sheet
        // reports back the options are reloaded, and the string picked in the FAQ subcategory
        // sheet is passed on as a selected category.
        childFragmentManager.setFragmentResultListener(
            "BraveLixBottomSheet", this
        ) { _, _ ->
            searchViewModel.load()
        }
        childFragmentManager.setFragmentResultListener(
            "OptionsBottomSheetFragment", this
        ) { _, result ->
            searchViewModel.onFaqCategorySelected(result)
        }
        // The view model receives a wrapper of the current context and a resource string provider
        // before the first load; both are set again for every new view.
        searchViewModel.attachContext(ContextHolder(requireContext()))
        searchViewModel.setStringProvider(ResourceStringProvider(requireContext().resources))
        searchViewModel.load()
        // repeatOnLifecycle on the view lifecycle cancels these collectors when the view is
        // destroyed and restarts them for a new view; the two inner launches run alongside the
        // state collection.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    // Each emitted boolean shows or hides the recent-search header.
                    searchViewModel.canShowRecentSearch.collect { displayRecentSearch ->
                        requireBinding().recentSearch.visibility = if (displayRecentSearch) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }
                }
                launch {
                    // showSnackbar ignores null messages.
                    searchViewModel.errorMessages.collect { errorMessage ->
                        showSnackbar(errorMessage)
                    }
                }
                // only the latest state matters, so handling of an older one is cancelled
                searchViewModel.state.collectLatest { state ->
                    val options = state.options
                    // A non-empty list swaps the empty state for the list; an empty list leaves
                    // visibility as it was, so the empty state appears only through
                    // ShowNoSearchResults.
                    if (options.isNotEmpty()) {
                        with(requireBinding()) {
                            searchOptionsList.visibility = View.VISIBLE
                            emptyStateHolder.visibility = View.GONE
                        }
                    }
                    (binding?.searchOptionsList?.adapter as? ItemAdapter)?.setItems(options)
                    (binding?.searchOptionsList?.adapter as? ItemAdapter)?.notifyDataSetChanged()
                    // Jumps to the top only when there are items and the state asks for it.
                    if (options.isNotEmpty() && state.shouldResetScrollPosition) {
                        requireBinding().searchOptionsList.scrollToPosition(0)
                    }
                    // Actions are one-shot: each is handled and then cleared, except
                    // ShowNoSearchResults, which stays in the state so the empty view is applied
                    // again with every later state that still carries it.
                    val action = state.action
                    if (action != null) {
                        when (action) {
                            is ChatWithSuggestedQuestionAction -> {
                                SearchAnalytics()
                                // The suggested question text is sent as the event label.
                                Analytics.trackEvent(
                                    "search-option-chatbot-suggestion-selected",
                                    "chatbot-suggestion",
                                    action.question,
                                    null
                                )
                                // Opens chat with the current query and the suggested question;
                                // the two false flags differ from ChatAction, which passes its own
                                // language flag and true.
                                chatLauncher.open(
                                    requireActivity(), "help-search", searchViewModel.query,
                                    action.question, false, false, action.chatStatusHolder
                                )
                            }
                            is MwaAction -> {
                                // In demo mode the web app is blocked unless the action is marked
                                // available in demo mode.
                                if (!action.isAvailableInDemoMode && appConfig.isDemoMode) {
                                    showDemoRestriction()
                                } else {
                                    val path = action.path
                                    // Launch mode 1 goes through openWebApp; any other value
                                    // builds a bundle and opens the web app as a fragment in the
                                    // main activity, a fragment on top, or a separate activity.
                                    if (appConfig.webAppLaunchMode() == 1) {
                                        openWebApp(path)
                                    } else {
                                        // The leading slash is stripped, so "/cards" becomes
                                        // "cards"; additionalBundle is merged afterwards, so any
                                        // of its keys that match these four replace them.
                                        val bundle = bundleOf(
                                            "webapp" to path.removePrefix("/"),
                                            "baseurl" to microWebAppsUrlFactory.create(),
                                            "title_visible" to action.showTitle,
                                            "close_on_back" to true
                                        )
                                        bundle.putAll(action.additionalBundle)
                                        if (action.isFragment) {
                                            // With the bottom tab the web app fragment is hosted
                                            // in the main fragment activity; without it the
                                            // fragment is shown on top in the current activity's
                                            // fragment manager.
                                            if (action.showBottomTab) {
                                                ActivityNavigator.startMainFragmentActivity(
                                                    requireContext(), FragmentType.MICRO_WEBAPPS_FRAGMENT,
                                                    bundle, false, true
                                                )
                                            } else {
                                                val fragment = FragmentType.MICRO_WEBAPPS_FRAGMENT.createFragment()
                                                fragment.arguments = bundle
                                                requireActivity().supportFragmentManager.showFragment(fragment)
                                            }
                                        } else {
                                            // Non-fragment actions start the web apps activity
                                            // with the same extras.
                                            val intent = Intent(
                                                requireContext(), FragmentType.MICRO_WEBAPPS_ACTIVITY.activityClass
                                            )
                                            intent.putExtras(bundle)
                                            requireContext().startActivity(intent)
                                        }
                                    }
                                }
                            }
                            is FaqContentAction -> {
                                // Opens FAQ content in the activity's fragment manager using the
                                // category, subcategory, subcategory title and question carried by
                                // the action.
                                helpNavigator.openFaqContent(
                                    requireActivity().supportFragmentManager, action.categoryId,
                                    action.subcategoryId, action.subcategoryTitle, action.question
                                )
                            }
                            is ShowSubOptionDialog -> {
                                // Uses the child fragment manager, the same one given to
                                // registerFilter in onCreate.
                                sheetRegistrar.registerItems(action.options, childFragmentManager, requireContext())
                            }
                            is PaymentNavigationAction -> {
                                val function = action.navigationParameters
                                val type = function.navigationType
                                // These four payment list types open their fragment directly with
                                // empty arguments, and a type with no fragment does nothing; every
                                // other type goes through the function launcher, whose result is
                                // subscribed with a no-op action and an error consumer and kept in
                                // disposables.
                                if (arrayOf(
                                        CallType.UPCOMING_PAYMENTS, CallType.REJECTED_PAYMENTS,
                                        CallType.UNCONFIRMED_PAYMENTS, CallType.STOPPED_PAYMENTS
                                    ).contains(type)
                                ) {
                                    val fragmentType = type.nbNavigation
                                    if (fragmentType != null) {
                                        val fragmentManager = requireActivity().supportFragmentManager
                                        val fragment = fragmentType.createFragment()
                                        fragment.arguments = Bundle()
                                        fragmentManager.showFragment(fragment)
                                    }
                                } else {
                                    disposables.b(
                                        functionLauncher.navigate(
                                            this@SearchFragment, requireContext(), function, true, true
                                        ).subscribe(S9.NoOpAction(), IgnoreErrorConsumer)
                                    )
                                }
                            }
                            is ChatAction -> {
                                // The start-help-chat event is logged only when the action has no
                                // tracking label.
                                if (action.trackingLabel == null) {
                                    SearchAnalytics()
                                    Analytics.trackEvent("start-help-chat")
                                }
                                // Passes the action's language flag and true, where the
                                // suggested-question chat passes false for both.
                                chatLauncher.open(
                                    requireActivity(), "help-search", searchViewModel.query,
                                    null, action.useSecondLanguage, true, action.chatStatusHolder
                                )
                            }
                            is ChatSecondLanguageNotificationAction -> {
                                // The dialog's answer comes back under the "NbDialog" key and is
                                // handed to onSecondLanguageAnswer together with the original
                                // action.
                                NbDialogFragment.show(
                                    this@SearchFragment,
                                    R.string.TextChat_ChatWithCydalia,
                                    R.string.Assistant_Finnish_Language_Prompt,
                                    R.string.G_Yes,
                                    R.string.G_No,
                                    "NbDialog"
                                )
                                // Registering again for the same key replaces the previous
                                // listener, so each time this action is handled only the newest
                                // action is answered.
                                parentFragmentManager.setFragmentResultListener(
                                    "NbDialog", this@SearchFragment
                                ) { _, result ->
                                    searchViewModel.onSecondLanguageAnswer(action, result)
                                }
                            }
                            is ShowOptionWithAction -> {
                                // The option runs its own action with the activity, this fragment,
                                // the disposables and a false flag.
                                action.action.invoke(requireActivity(), this@SearchFragment, disposables, false)
                            }
                            is BraveLixBottomSheetAction -> {
                                if (!agreementSheetShown) {
                                    agreementSheetShown = true
                                    val sheet = BraveLixBottomSheet()
                                    sheet.arguments = Bundle().apply {
                                        // The agreements travel to the sheet under
                                        // "agreements_extra"; the sheet's tag differs from the
                                        // "BraveLixBottomSheet" result key listened to in
                                        // onViewCreated.
                                        putParcelableArrayList("agreements_extra", action.agreements)
                                    }
                                    sheet.show(childFragmentManager, "BraveLixBottomSheetFragment")
                                }
                            }
                            is ShowNoSearchResults -> {
                                with(requireBinding()) {
                                    // Chat availability decides both the button visibility and
                                    // which empty-state subtitle is shown.
                                    if (action.chatAvailable) {
                                        chatButton.visibility = View.VISIBLE
                                        emptySubtitle.setText(R.string.Assistant_Search_EmptySubTitle)
                                    } else {
                                        chatButton.visibility = View.GONE
                                        emptySubtitle.setText(R.string.Assistant_Search_EmptySubTitle_NoNova)
                                    }
                                    searchOptionsList.visibility = View.GONE
                                    emptyStateHolder.visibility = View.VISIBLE
                                }
                            }
                            is FaqSubcategoriesSelectionDialogAction -> {
                                val title = getString(R.string.Search_Select_FAQ_Category_Title)
                                // The options are copied into an ArrayList because Bundle string
                                // lists need one; the choice comes back through the
                                // "OptionsBottomSheetFragment" result listener.
                                val sheet = StringOptionsBottomSheetFragment()
                                sheet.arguments = Bundle().apply {
                                    putStringArrayList("options_extra", ArrayList(action.options))
                                    putString("title_extra", title)
                                }
                                sheet.show(childFragmentManager, "OptionsBottomSheetFragment")
                            }
                            is BookMeetingAction -> {
                                // Opens meeting booking with only the context and the pre-booked
                                // meeting permissions; the other two arguments are null.
                                helpNavigator.openTelraRix(
                                    null, requireContext(), action.preBookedMeetingPermissions, null
                                )
                            }
                            // These three actions are singletons matched by equality, and they
                            // only toggle the progress bar or the list versus empty state.
                            ShowProgress -> requireBinding().progressBar.visibility = View.VISIBLE
                            HideProgress -> requireBinding().progressBar.visibility = View.GONE
                            ShowResults -> {
                                with(requireBinding()) {
                                    searchOptionsList.visibility = View.VISIBLE
                                    emptyStateHolder.visibility = View.GONE
                                }
                            }
                        }
                        // Clearing every other action stops it from running again when a later
                        // state is collected.
                        if (action !is ShowNoSearchResults) {
                            searchViewModel.clearAction()
                        }
                    }
                }
            }
        }
        // With focusOnStart the input takes focus and the soft keyboard is requested; otherwise
        // onResume announces the action bar for accessibility.
        if (searchViewModel.focusOnStart) {
            requireBinding().inputFieldSearch.requestInputFocus()
            view.context?.getSystemService(InputMethodManager::class.java)
                ?.showSoftInput(requireBinding().inputFieldSearch.input, 0)
        }

        // Prefills the query from the SEARCH_EXTRA_TEXT argument when one is given.
        arguments?.getString("SEARCH_EXTRA_TEXT")?.let { requireBinding().inputFieldSearch.setText(it) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated runs after onViewCreated, so the watcher is attached after any
        // prefilled text has been set; each later text change reaches onQueryChanged.
        requireBinding().inputFieldSearch.addTextWatcher(
            SearchTextWatcher { query -> searchViewModel.onQueryChanged(query) }
        )
    }

    /**
     * requireNotNull throws IllegalArgumentException when called before onCreateView or after
     * onDestroyView.
     */
    fun requireBinding(): SearchFragmentBinding = requireNotNull(binding)

    fun openWebApp(path: String) {
        val context = requireContext()
        // Posts the full URL, the factory's base joined with the path, on the bus, then starts the
        // web apps activity with REORDER_TO_FRONT so an existing instance is brought forward
        // rather than stacked again.
        rxBus.post(OpenMicroWebAppEvent(buildUrl(microWebAppsUrlFactory.create(), path)))
        val intent = Intent(context, FragmentType.MICRO_WEBAPPS_ACTIVITY.activityClass)
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        context.startActivity(intent)
    }

    @Subscribe
    fun onErrorEvent(event: ErrorEvent) {
        // Only events with the flag set show the generic localized error; others are ignored.
        if (event.flag) {
            showSnackbar(
                ErrorMessages.getLocalizedError(
                    R.string.error_default, requireContext(),
                    getString(R.string.error_error_core_unknown)
                )
            )
        }
    }

    /**
     * Null messages are skipped; when a shown snackbar is dismissed, errorMessageState is reset to
     * null.
     */
    fun showSnackbar(errorMessage: String?) {
        if (errorMessage == null) return
        SnackbarBuilder(view, 0).apply {
            asError()
            text = errorMessage
            setCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                    searchViewModel.errorMessageState.update { null }
                }
            })
            show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to the fragment's lifecycle, not the view's, so back presses go to
        // the view model while the fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            searchViewModel.onBackPressed()
        }
        // A filter result reloads the options.
        sheetRegistrar.registerFilter(childFragmentManager, this) { searchViewModel.load() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // id always holds the view being looked up, so a failed lookup makes the exception name
        // that view's resource; the binding is built only when all seven children are found, and
        // the root must be a ConstraintLayout.
        val view = inflater.inflate(SearchR.layout.search_fragment, container, false)
        var id = SearchR.id.chat_button
        val chatButton = ViewBindings.findChildViewById<NccButton>(view, id)
        if (chatButton != null) {
            id = SearchR.id.empty_state_holder
            val emptyStateHolder = ViewBindings.findChildViewById<ScrollView>(view, id)
            if (emptyStateHolder != null) {
                id = SearchR.id.empty_subtitle
                val emptySubtitle = ViewBindings.findChildViewById<TextView>(view, id)
                if (emptySubtitle != null) {
                    id = SearchR.id.input_field_search
                    val inputFieldSearch = ViewBindings.findChildViewById<NccInputField>(view, id)
                    if (inputFieldSearch != null) {
                        id = SearchR.id.progress_bar
                        val progressBar = ViewBindings.findChildViewById<NccActivityIndicator>(view, id)
                        if (progressBar != null) {
                            id = SearchR.id.recent_search
                            val recentSearch = ViewBindings.findChildViewById<NccHeader>(view, id)
                            if (recentSearch != null) {
                                id = SearchR.id.search_options_list
                                val searchOptionsList = ViewBindings.findChildViewById<RecyclerView>(view, id)
                                if (searchOptionsList != null) {
                                    binding = SearchFragmentBinding(
                                        view as ConstraintLayout,
                                        chatButton,
                                        emptyStateHolder,
                                        emptySubtitle,
                                        inputFieldSearch,
                                        progressBar,
                                        recentSearch,
                                        searchOptionsList
                                    )
                                    // Gives the search input a spoken description for
                                    // accessibility services.
                                    requireBinding().inputFieldSearch.input.contentDescription =
                                        getString(R.string.Accessibility_Search)
                                    return requireBinding().root
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // Reverses onViewCreated: leaves the bus, calls e on disposables and detaches the list's
        // layout manager and adapter before dropping the binding.
        rxBus.unsubscribe(this)
        disposables.e()
        with(requireBinding().searchOptionsList) {
            layoutManager = null
            adapter = null
        }
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        trackScreen("/search")
        with(searchViewModel) {
            // Flipping the boolean always yields a value different from the current one, so
            // refreshTrigger emits; resetting the flag refreshes only once until the view model
            // sets it again.
            if (refreshOnResume) {
                refreshTrigger.update { !it }
                refreshOnResume = false
            }
        }

        if (!searchViewModel.focusOnStart) {
            // Runs only when the input was not focused on start, so accessibility users hear the
            // action bar instead of landing in the search field.
            val announcement = requireActivity().findViewById<View>(R.id.action_bar)
            announcement.announceLater()
        }
    }
}
