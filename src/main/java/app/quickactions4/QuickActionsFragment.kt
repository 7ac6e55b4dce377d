package app.quickactions4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.Fragment
import app.chat.ChatResultHandler
import app.compose.createComposeView
import app.di6.ProductLauncher
import app.home.trading.registerMiddlePageLauncher
import app.prefs.GuidanceViewModel
import app.personalization.SettingsEntry.WidgetType
import io.reactivex.rxjava3.disposables.CompositeDisposable
import nb.features.home.view.HomeScreenEditView
import nb.features.home.view.HomeWidget
import nb.features.home.view.HomeWidget.ExpectedChange
import nb.features.home.view.HomeWidget.WidgetLoadedListener
import nb.features.home.view.LockableNestedScrollView
import nb.features.home.view.WidgetLoadable
import koinscope.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel

class QuickActionsFragment : Fragment(), HomeScreenEditView, WidgetLoadable {

    override val expectedChange: ExpectedChange = ExpectedChange.NO_CHANGES_EXPECTED

    /**
     * The scroll view, footer and container hooks take no action here.
     */
    override fun setScrollView(scrollView: LockableNestedScrollView) = Unit

    override val title: String? = null

    private var widgetPosition: Int = 0

    /**
     * pageIndex is stored in widgetPosition and starts at 0.
     */
    override var pageIndex: Int
        get() = widgetPosition
        set(value) {
            widgetPosition = value
        }

    override val pickerOptions: WidgetType = WidgetType.QUICK_ACTIONS

    override val isSavePending: Boolean = true

    /** The widget shows its actions in one row of four. */
    override val spanCount: Int = 4

    /**
     * The actions come straight from the view model's state, so there is no loading state to end;
     * the listeners hear that the widget has loaded.
     */
    override fun hideLoading() {
        HomeScreenEditView.WidgetLoadStateDispatcher.dispatchLoadState(this, HomeWidget.LoadState.SUCCESS)
    }

    /** Reads the quick actions again, so a changed saved order or flag shows up. */
    override fun refresh() {
        viewModel.quickActionsState.value = viewModel.quickActionsUseCase.getQuickActions()
    }

    /** The widget shows no single product, so it has no item key. */
    override fun itemKey(): String? = null

    private var isVisible: Boolean = true

    /**
     * Whether the home screen can be edited, as the home screen passes it on when it adds this
     * widget; the edit guidance card is shown only then.
     */
    var withHolding: Boolean
        get() = isVisible
        set(value) {
            isVisible = value
        }

    /** The actions come straight from the view model's state, so the widget is loaded from the start. */
    override fun getLoadState(): WidgetLoadable.LoadState = WidgetLoadable.LoadState.LOADED

    /** The load state never changes, so there is nothing to tell [listener] later. */
    override fun setWidgetLoadListener(listener: WidgetLoadable.WidgetLoadListener?) = Unit

    /**
     * Listeners keep insertion order, duplicates are not filtered, and clearWidgetLoadedListeners
     * empties the list.
     */
    private val widgetLoadedListeners: ArrayList<WidgetLoadedListener> = ArrayList()

    override fun attachFooterProvider(parentFooterProvider: () -> Any?) = Unit

    override fun attachContainer(parentContainer: () -> Any?) = Unit

    override fun getWidgetLoadedListeners(): MutableList<WidgetLoadedListener> {
        return widgetLoadedListeners
    }

    override fun clearWidgetLoadedListeners() {
        widgetLoadedListeners.clear()
    }

    override fun addWidgetLoadedListener(widgetLoadedListener: WidgetLoadedListener) {
        getWidgetLoadedListeners().add(widgetLoadedListener)
    }

    /**
     * The ViewModel that manages quick actions state.
     * Uses GuidanceViewModel which provides quick actions logic.
     */
    val viewModel by viewModel<GuidanceViewModel>()

    /**
     * Lazily resolved launcher for the products behind the quick actions.
     * Uses SYNCHRONIZED mode to ensure thread safety.
     */
    val featureConfig = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Resolved on first access; upsellLauncher reads featureConfig.value during construction,
        // so the ProductLauncher is fetched when the fragment is created.
        getKoinScope().get<ProductLauncher>()
    }

    /**
     * Launcher for the advanced trading middle page.
     */
    val upsellLauncher = registerMiddlePageLauncher(null, featureConfig.value)

    /**
     * Launcher for the home screen manage activity.
     */
    val manageActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ChatResultHandler(2, this))

    /**
     * Container for disposables to manage cleanup of resources.
     */
    val disposables = CompositeDisposable()

    /**
     * Creates the view for the quick actions widget using Compose.
     *
     * @param inflater The LayoutInflater object used to inflate the view.
     * @param container The parent view that the fragment's UI will be attached to.
     * @param savedInstanceState A Bundle containing the activity's previously saved state.
     * @return The view for the fragment's UI.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = createComposeView {
        // Only the first four quick actions are rendered; a shorter list is shown as is.
        val quickActions = viewModel.quickActionsState.collectAsState().value.take(4)
        // isVisible is never changed in this class, so the view model flag alone decides whether
        // guidance shows.
        val showGuidance = viewModel.editGuidanceVisible.collectAsState().value && isVisible

        // Each handler holds this fragment and reads viewModel, featureConfig and the launchers
        // only when it is invoked, not when it is built.
        QuickActionsViews.QuickActionsWidget(
            quickActions = quickActions,
            showEditCard = showGuidance,
            onQuickActionClicked = QuickActionClickHandler2(this@QuickActionsFragment),
            onShowAllClicked = ShowAllClickHandler(this@QuickActionsFragment),
            onSetUpClicked = SetUpClickHandler(this@QuickActionsFragment),
            onCloseClicked = SetUpDismissClickHandler(this@QuickActionsFragment),
        )
    }

    /**
     * Releases the subscriptions held by [disposables].
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }
}
