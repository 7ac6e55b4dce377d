package nb.features.home.view

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.common.features.FeatureFlags
import app.home.ui.CardAvailabilityView
import app.home.ui.HomeCardsView
import app.ui6.ViewClickBinder
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import footer.FooterProvider
import host.ParentContainer
import mvp.Presenter
import org.koin.android.ext.android.get

/**
 * Base of a Money-tab widget fragment hosted by a [HomeCardsView] parent. It holds the parent
 * while attached, forwards title, subtitle, toolbar and the widget click to it, keeps the
 * presenter made by [getPresenter2] attached to this view from onViewCreated to onDestroyView,
 * and tells its [HomeWidget.WidgetLoadedListener]s about load state changes.
 */
abstract class BaseWidgetFragment : Fragment(), HomeScreenEditView, CardAvailabilityView {

    /** The parent fragment as a [HomeCardsView], set while attached; null otherwise. */
    var parentCallbacks: HomeCardsView? = null

    /** The presenter [getPresenter2] made; subclasses store it on first call and reuse it. */
    var presenter: Presenter<*>? = null

    private val widgetLoadedListeners = ArrayList<HomeWidget.WidgetLoadedListener>()

    override var pageIndex = 0

    override val spanCount: Int
        get() = pageIndex

    override val title: String?
        get() = null

    override val isSavePending: Boolean
        get() = false

    override val expectedChange: HomeWidget.ExpectedChange
        get() = HomeWidget.ExpectedChange.NO_CHANGES_EXPECTED

    /** Makes the presenter on first call and returns the same one afterwards. */
    abstract fun getPresenter2(): Presenter<*>

    /** The items the widget currently shows. */
    abstract fun getWidgetItems(): List<HomeWidget.Item>

    /** The load state the host should expect from this widget. */
    abstract fun getExpectedChangeMode(): HomeWidget.LoadState

    /** Reloads the widget's content, as [refresh] does. */
    override fun hideLoading() {
        refresh()
    }

    /** No single account or product stands behind the widget. */
    override fun itemKey(): String? = null

    open fun onWidgetDisplayed() {}

    open fun setParentFooterProvider(parentFooterProvider: FooterProvider) {}

    open fun setParentContainer(parentContainer: ParentContainer) {}

    open fun onScrollViewAttached(scrollView: LockableNestedScrollView) {}

    override fun setScrollView(scrollView: LockableNestedScrollView) {
        onScrollViewAttached(scrollView)
    }

    override fun attachFooterProvider(parentFooterProvider: () -> Any?) {
        setParentFooterProvider(FooterProvider { parentFooterProvider() as View? })
    }

    /** Passed on only when the group's container is a [ParentContainer]. */
    override fun attachContainer(parentContainer: () -> Any?) {
        (parentContainer() as? ParentContainer)?.let { setParentContainer(it) }
    }

    /** Resolved from Koin on each call. */
    fun getTrackingService(): FeatureFlags = get()

    override fun canShowIav(): Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentCallbacks = parentFragment as? HomeCardsView
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (getPresenter2() as MvpPresenter<MvpView>).attachView(this)
    }

    override fun onDestroyView() {
        presenter?.detachView()
        super.onDestroyView()
    }

    override fun onDetach() {
        parentCallbacks = null
        super.onDetach()
    }

    /** False when there is no parent. */
    fun isParentInteractive() = parentCallbacks?.isCollapsed ?: false

    fun setParentTitle(title: String?) {
        parentCallbacks?.setTitle(title)
    }

    fun setParentSubtitle(subtitle: CharSequence?) {
        parentCallbacks?.setSubtitle(subtitle)
    }

    fun setParentToolbarVisible(toolbarVisible: Boolean) {
        parentCallbacks?.setToolbarVisible(toolbarVisible)
    }

    /** Binds [onClick] to the widget's view; null clears the click. */
    fun setOnClick(onClick: (() -> Unit)?) {
        view?.let { ViewClickBinder.setOnClick(it, onClick) }
    }

    override fun getWidgetLoadedListeners(): MutableList<HomeWidget.WidgetLoadedListener> = widgetLoadedListeners

    override fun addWidgetLoadedListener(widgetLoadedListener: HomeWidget.WidgetLoadedListener) {
        widgetLoadedListeners.add(widgetLoadedListener)
    }

    override fun clearWidgetLoadedListeners() {
        widgetLoadedListeners.clear()
    }

    /** Tells every listener the widget's new load state, in the order they were added. */
    fun onLoadStateChanged(loadState: HomeWidget.LoadState) {
        HomeScreenEditView.WidgetLoadStateDispatcher.dispatchLoadState(this, loadState)
    }
}
