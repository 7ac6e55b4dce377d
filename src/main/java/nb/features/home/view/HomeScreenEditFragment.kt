/*
 * Runs the home screen edit screen as an MVP fragment whose presenter is a WidgetGroupsViewModel,
 * built from Koin-resolved dependencies plus the activity-scoped HomeScreenGroupViewModel.
 * onCreateView binds the layout by hand. onViewCreated then registers the save menu, turns on full
 * screen loading, launches the presenter's start jobs and collects the app bar header state, and
 * any header emission closes the screen. Save enablement and visibility live in saveEnabled and
 * saveVisible; setLoading and updateButtons change them and invalidate the menu so onPrepareMenu
 * reapplies them. Saving, and retrying from the error dialog, launch SaveHomeSettingsLambda on the
 * presenter scope, while showBadgeCount ends the screen by setting the activity result and
 * finishing.
 */
package nb.features.home.view

import app.lambdas.ActionFunction
import android.app.Activity
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.core.view.MenuProvider
import app.appbar.AppBarViewModel
import app.appbar.appBar
import permissions.UserAuthorisationPermissions
import app.fragment.BaseMvpFragment
import app.mellenix.ui.DispatchLambda
import com.tealium.library.s_2
import coroutines.launch
import databinding.HomeScreenEditBinding
import app.ui.util.EventUtils
import androidx.activity.addCallback
import app.compose.core.PhoneContactUtils
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.common.features.FeatureFlags
import app.owner.FragmentTransaction
import app.guidance.GuidanceType
import app.home.ui.DismissClickListener
import app.home.ui.HomeScreenView
import app.home.ui.PaddingInsetsListener
import homescreen.HomeScreenUtils
import app.ui.padding2.EdgeToEdge
import kotlin.math.min
import app.handlers.FlowLambda
import mappers.FragmentMapper
import mvp.Presenter
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import nb.features.guidance.GuidanceController
import nb.features.home.R as HomeResources
import nb.features.home.R.id as HomeViewIds
import app.personalization2.PersonalizationSettingsSource
import accounts.widget.SaveHomeSettingsLambda
import accounts.widget.StartJobsLambda
import accounts.widget.WidgetGroupsViewModel
import app.remoteconfig.ItemStore
import app.ui6.ResourceStringProvider
import viewbinding.ViewBindings
import app.home.content.HomeScreenGroupViewModel

class HomeScreenEditFragment : BaseMvpFragment<HomeScreenView, Presenter<HomeScreenView>>(), HomeScreenView {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the fragment
     * has a view.
     */
    var binding: HomeScreenEditBinding? = null
    /**
     * Assigned only in onCreateMenu; onPrepareMenu relies on onCreateMenu having run, and
     * updateButtons checks isInitialized because the presenter can call it before the menu exists.
     */
    lateinit var saveMenuItem: MenuItem
    /**
     * Starts false, so the save item stays disabled until setLoading or updateButtons turns it on.
     */
    var saveEnabled: Boolean = false
    private var saveVisible: Boolean = true

    /**
     * Activity-scoped, so it outlives this fragment and is shared with other fragments of the same
     * activity; it is handed to the presenter as sharedWidgetGroupsModel.
     */
    private val viewModel: HomeScreenGroupViewModel by activityViewModel()

    /**
     * Resolved once, when the fragment instance is constructed, and used for the edge-to-edge
     * setup.
     */
    val features = PhoneContactUtils.getKoinScope(this).get(FeatureFlags::class, null, null) as FeatureFlags

    override fun showLoanRange(start: Int, stop: Int) {
        // Committing a transaction after the state is saved throws IllegalStateException, so the
        // call is dropped instead.
        if (isStateSaved) return
        // Only the smaller bound matters: with start 5 and stop 2, startLimit is 2 and the first
        // two child fragments are kept out.
        val startLimit = min(start, stop)
        val fragments = childFragmentManager.fragments
        // Example: with 5 child fragments and startLimit 2, the last 3 are sorted top to bottom by
        // view y and each is passed through FragmentMapper(8).
        val widgetsToHide = fragments.asSequence()
            .drop(startLimit)
            .sortedWith(ViewYComparator())
            .map(FragmentMapper(8))
            .toList()

        val transaction = childFragmentManager.beginTransaction()
        transaction.setReorderingAllowed(true)
        // Detach, then attach again. detach throws for a fragment that belongs to another
        // FragmentManager; one with no manager passes.
        widgetsToHide.forEach { widget ->
            transaction.detach(widget)
        }
        // commitNow runs the detach synchronously, so every view is torn down before the reattach
        // below recreates it; an asynchronous commit could merge both steps.
        transaction.commitNow()
        val reattach = childFragmentManager.beginTransaction()
        widgetsToHide.forEach { widget ->
            reattach.attach(widget)
        }
        reattach.commitNow()
    }

    /**
     * Only HomeWidgetGroupFragment children have their guidance dismissed; all other child
     * fragment types are skipped.
     */
    override fun dismissPrompt() {
        childFragmentManager.fragments
            .filter { it is HomeWidgetGroupFragment }
            .forEach { fragment ->
                (fragment as HomeWidgetGroupFragment).guidanceController.dismiss()
            }
    }

    override fun showCards(widgetGroups: ArrayList<*>) {
        // The groups are captured in an ActionFunction that EventUtils.runOnResume invokes for
        // this fragment.
        EventUtils.runOnResume(this) { ActionFunction(3, this, widgetGroups).invoke() }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val menuHost = requireActivity()
        val menuProvider = object : MenuProvider {
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    HomeViewIds.homescreen_edit_menu_save -> {
                        // Call save changes to view model
                        saveChanges()
                        true
                    }
                    else -> false
                }
            }

            override fun onPrepareMenu(menu: Menu) {
                // Runs each time the menu is invalidated, so the latest saveEnabled and
                // saveVisible values are applied here.
                saveMenuItem.isEnabled = saveEnabled
                saveMenuItem.isVisible = saveVisible
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(HomeResources.menu.homescreen_edit_menu, menu)
                saveMenuItem = menu.findItem(HomeViewIds.homescreen_edit_menu_save)
            }
        }
        // Tied to the view lifecycle at STARTED, so the save menu is present only while the view
        // is started and is removed when the view is destroyed.
        menuHost.addMenuProvider(
            menuProvider,
            viewLifecycleOwner,
            Lifecycle.State.STARTED
        )
        val task = presenter as WidgetGroupsViewModel
        val context = requireContext()
        val resources = context.getResources()
        // The string provider is set before the start jobs launch below, so they can read strings
        // from it.
        task.stringProvider = ResourceStringProvider(resources)
        // True when the fragment is recreated with saved state; StartJobsLambda receives it.
        val restored = savedInstanceState != null
        s_2.e(viewLifecycleOwner).launch {
            // Uses the fragment's lifecycle, not the view's: collection restarts each time the
            // fragment reaches STARTED and is cancelled when it falls below.
            this@HomeScreenEditFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                appBar().headerState.collect(CloseOnEmitCollector(this@HomeScreenEditFragment))
            }
        }

        val editPresenter = presenter as WidgetGroupsViewModel
        val title = getString(R.string.G_Edit)
        // Full screen loading goes on, animated, before the start jobs are launched on the
        // presenter scope.
        editPresenter.getView().setFullScreenLoading(true, true)
        editPresenter.scope.launch(block = StartJobsLambda(editPresenter, restored, title))
        // Each time the view is created, the overview edit guidance is recorded as shown in the
        // Koin-provided SharedPreferences.
        GuidanceController.markShown(
            GuidanceType.OVERVIEW_EDIT_GUIDANCE,
            PhoneContactUtils.getKoinScope(this).get(SharedPreferences::class, null, null) as SharedPreferences
        )
        // The binding is already set by onCreateView at this point, so requireBinding does not
        // throw here.
        EdgeToEdge.setupEdgeToEdge(requireBinding().manageScrollView, features, PaddingInsetsListener(this))
    }

    override fun onDestroyView() {
        // Cleared before super so no view references remain once the view is destroyed.
        binding = null
        super.onDestroyView()
    }

    override fun configureToolbar(bundle: Bundle?) {
        val appBar = appBar()
        appBar.setSubtitleIds(R.string.G_Edit, R.string.HomeScreen_SettingsButton_AccessibilityLabel)
        AppBarViewModel.showCloseButton(appBar, 0, 7)
        appBar.clearNavigation()
    }

    /**
     * Each dependency is looked up by class in the fragment's Koin scope. Passing the
     * activity-scoped viewModel lets the presenter share group state with the activity.
     */
    override fun createPresenter(): Presenter<HomeScreenView> {
        return WidgetGroupsViewModel(
            sharedWidgetGroupsModel = viewModel,
            personalizationService = PhoneContactUtils.getKoinScope(this)
                .get(PersonalizationSettingsSource::class, null, null) as PersonalizationSettingsSource,
            sharedPreferences = PhoneContactUtils.getKoinScope(this)
                .get(SharedPreferences::class, null, null) as SharedPreferences,
            features = PhoneContactUtils.getKoinScope(this)
                .get(FeatureFlags::class, null, null) as FeatureFlags,
            remoteConfigManager = PhoneContactUtils.getKoinScope(this)
                .get(ItemStore::class, null, null) as ItemStore,
            guidanceUtil = PhoneContactUtils.getKoinScope(this)
                .get(GuidanceController::class, null, null) as GuidanceController,
            variant = PhoneContactUtils.getKoinScope(this)
                .get(AppVariant::class, null, null) as AppVariant,
            userAuthorisationPermissions = PhoneContactUtils.getKoinScope(this)
                .get(UserAuthorisationPermissions::class, null, null) as UserAuthorisationPermissions,
            homeScreenUtils = PhoneContactUtils.getKoinScope(this)
                .get(HomeScreenUtils::class, null, null) as HomeScreenUtils
        )
    }

    /**
     * requireNotNull throws IllegalArgumentException when called before onCreateView or after
     * onDestroyView.
     */
    fun requireBinding(): HomeScreenEditBinding = requireNotNull(binding)

    override fun setLoading(enabled: Boolean) {
        // The flag is copied straight into saveEnabled; invalidateOptionsMenu makes onPrepareMenu
        // apply it. The menu is left untouched while the fragment is detached and activity is
        // null.
        saveEnabled = enabled
        activity?.invalidateOptionsMenu()
    }

    override fun showMessage(text: String) {
        // Writes into the widget header, so it throws when the fragment has no view.
        requireBinding().widgetHeader.text = text
    }

    override fun showBadgeCount(count: Int) {
        val activity: Activity? = getActivity()
        if (activity != null) {
            // count becomes the activity result code; NO_RESULT (0) equals
            // Activity.RESULT_CANCELED. Nothing happens when the fragment is detached.
            activity.setResult(count)
            activity.finish()
        }
    }

    override fun dismissPromptUnused() = Unit

    /** Enables the save action ([status]) and shows or hides it ([visibility]). */
    override fun updateButtons(status: Boolean, visibility: Boolean) {
        saveEnabled = status
        saveVisible = visibility
        // Visibility is applied at once when the item exists. Enablement waits for the
        // invalidation below, which also reapplies both stored flags.
        if (::saveMenuItem.isInitialized) {
            saveMenuItem.isVisible = visibility
        }
        activity?.invalidateOptionsMenu()
    }

    /** Saves the edited groups on the presenter's scope; the outcome closes the screen or shows the save error. */
    private fun saveChanges() {
        val editPresenter = presenter as WidgetGroupsViewModel
        // A new SaveHomeSettingsLambda is launched on every call, so the dialog's retry starts a
        // further save.
        editPresenter.scope.launch(block = SaveHomeSettingsLambda(editPresenter))
    }

    override fun setFullScreenLoading(loading: Boolean, animated: Boolean) {
        // animated applies only when showing; hiding always calls hideFullScreenLoading the same
        // way.
        if (loading) {
            appBar().showFullScreenLoading(true, animated)
            return
        }
        appBar().hideFullScreenLoading()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with the fragment as owner, so there is one callback per fragment
        // instance. It is active only while the fragment is at least STARTED and is removed when
        // the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) { DispatchLambda(9, this@HomeScreenEditFragment).invoke(this) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(HomeResources.layout.homescreen_edit_fragment, container, false)
        // Each required child is looked up in turn, and the first one missing throws an NPE.
        // getResourceName puts the full "package:type/name" of the missing ID into the message.
        val manageScrollView = ViewBindings.findChildViewById(view, HomeViewIds.manage_scroll_view) as NestedScrollView?
        if (manageScrollView != null) {
            val topViewContainer = ViewBindings.findChildViewById(view, HomeViewIds.top_view_container) as LinearLayout?
            if (topViewContainer != null) {
                // The layout root must be a FrameLayout, or this cast throws ClassCastException.
                val root = view as FrameLayout
                val widgetContainer = ViewBindings.findChildViewById(view, HomeViewIds.widget_container) as HomeScreenWidgetContainer?
                if (widgetContainer != null) {
                    val widgetHeader = ViewBindings.findChildViewById(view, HomeViewIds.widget_header) as TextView?
                    if (widgetHeader != null) {
                        // The binding must be assigned before requireBinding is used on the next
                        // two lines.
                        binding = HomeScreenEditBinding(root, manageScrollView, root, widgetContainer, widgetHeader)
                        requireBinding().widgetContainer.onChangedListener = FlowLambda(4, this)
                        return requireBinding().root
                    } else {
                        val resources = view.getResources()
                        val id = HomeViewIds.widget_header
                        val resourceName = resources.getResourceName(id)
                        throw NullPointerException("Missing required view with ID: ${resourceName}")
                    }
                } else {
                    val resources = view.getResources()
                    val id = HomeViewIds.widget_container
                    val resourceName = resources.getResourceName(id)
                    throw NullPointerException("Missing required view with ID: ${resourceName}")
                }
            } else {
                val resources = view.getResources()
                val id = HomeViewIds.top_view_container
                val resourceName = resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: ${resourceName}")
            }
        } else {
            val resources = view.getResources()
            val id = HomeViewIds.manage_scroll_view
            val resourceName = resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ${resourceName}")
        }
    }

    override fun showEmptyState() {
        // Not cancelable, so the user has to choose. "No" just dismisses, while "Yes"
        // retries the save.
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(R.string.Homescreen_SaveError_Title)
        builder.setMessage(R.string.Homescreen_SaveError_Message)
        // Back press and outside taps cannot close the dialog, so only the Yes and No buttons
        // dismiss it.
        builder.setCancelable(false)
        builder.setNegativeButton(R.string.G_No, DismissClickListener())
        builder.setPositiveButton(R.string.G_Yes) { _, _ -> saveChanges() }
        builder.show()
    }

    companion object {
        /**
         * The result code that CloseOnEmitCollector passes to showBadgeCount.
         */
        const val NO_RESULT = 0
    }
}
