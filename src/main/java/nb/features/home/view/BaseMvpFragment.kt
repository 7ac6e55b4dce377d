/*
 * Base class for home-screen card fragments whose parent fragment may be a HomeCardsView. The
 * parent is captured in onAttach and cleared in onDetach, and title, subtitle, toolbar,
 * edit-click, collapse and editing queries are forwarded to it; each call does nothing when there
 * is no such parent. A mutable list of load listeners is kept, and subclasses may swap it by
 * overriding widgetListeners. Scope lookups are lazy, and most widget interface members get
 * defaults so subclasses override only what they need. Companion helpers write product arguments
 * and rewire RelativeLayout rules.
 */
package nb.features.home.view

import accounts.ProductCategory
import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import com.tealium.library.s_2
import app.coroutine.CoroutineLauncher
import app.mvp.activity.PresenterDelegate
import presenter.Scopes
import app.common.features.FeatureFlags
import androidx.fragment.app.Fragment
import app.home.ui.CardAvailabilityView
import app.home.ui.refreshAfterDelay
import app.home.ui.showDelayedBanner
import app.home.ui.HomeCardsView
import mvp.MvpFragment
import faq.model.common.uitoolkit.widget.BalanceView
import nb.features.home.R
import app.summary.ProductType
import v2.BundleBuilder
import accounts.widget.AbstractScreenBase

/** Base for home screen widget fragments that are hosted by a [HomeCardsView] parent. */
abstract class BaseMvpFragment<V : CardAvailabilityView, P : AbstractScreenBase<V>> :
    MvpFragment<V, P>(), HomeScreenEditView, CardAvailabilityView {

    /** The parent fragment as a [HomeCardsView], set while attached. */
    var parentCallbacks: HomeCardsView? = null

    /**
     * Also returned by spanCount, so both read the same value.
     */
    final override var pageIndex = 0

    /** The listeners told about this widget's load state. */
    open val widgetListeners: MutableList<HomeWidget.WidgetLoadedListener> = ArrayList()

    /**
     * Only read here, through isSavePending; it starts false and nothing in this class sets it.
     */
    var pendingClickEdit = false

    /**
     * Resolved once, on first access, under a lock, so concurrent first reads get the same
     * instance; the fragment's scope must be available by then.
     */
    val trackingService: FeatureFlags by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Scopes.scopeOf(this).get(FeatureFlags::class, null, null)
    }

    /**
     * Holds the Lazy wrapper itself, so callers must read .value to get the scope.
     */
    val dependency = lazy { Scopes.scopeOf(this) }

    /**
     * Built on the first call and reused afterwards; the fragment is passed as both the first and
     * second argument.
     */
    final override fun getMvpDelegate(): PresenterDelegate<V, P> {
        if (mvpDelegate == null) {
            mvpDelegate = PresenterDelegate(this, this, false, false)
        }
        return mvpDelegate!!
    }

    final override val spanCount: Int
        get() = pageIndex

    override val title: String?
        get() = null

    override val expectedChange: HomeWidget.ExpectedChange
        get() = HomeWidget.ExpectedChange.NO_CHANGES_EXPECTED

    /** The entries this widget shows; none unless the widget lists some. */
    open val widgetItems: List<HomeWidget.Item>
        get() = emptyList()

    /** The load state the widget reports; a widget that loads nothing expects no changes. */
    open val expectedChangeMode: HomeWidget.LoadState
        get() = HomeWidget.LoadState.NO_CHANGES_EXPECTED

    override fun setScrollView(scrollView: LockableNestedScrollView) {}

    override fun attachContainer(parentContainer: () -> Any?) {}

    override fun attachFooterProvider(parentFooterProvider: () -> Any?) {}

    final override fun getWidgetLoadedListeners(): MutableList<HomeWidget.WidgetLoadedListener> = widgetListeners

    final override fun addWidgetLoadedListener(widgetLoadedListener: HomeWidget.WidgetLoadedListener) {
        widgetListeners.add(widgetLoadedListener)
    }

    final override fun clearWidgetLoadedListeners() {
        widgetListeners.clear()
    }

    /** Passes [onParentReady] on to the parent cards view, if there is one. */
    fun runWhenParentReady(onParentReady: (() -> Unit)?) {
        // With no parent the callback is dropped, and passing null is handed on as null.
        parentCallbacks?.setOnEditClick(onParentReady)
    }

    /** Returns the closest ancestor fragment that is not a [HomeWidgetGroupFragment]. */
    fun findNonWrapperParent(): Fragment? = generateSequence<Fragment>(parentFragment) { it.parentFragment }.firstOrNull {
        it !is HomeWidgetGroupFragment
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast gives null when the parent is missing or is not a HomeCardsView, which
        // turns every forwarding helper into a no-op.
        parentCallbacks = parentFragment as? HomeCardsView
    }

    fun trackingService(): FeatureFlags = trackingService

    /**
     * Uses viewLifecycleOwner, so it must be called while the view exists; it chooses
     * refreshAfterDelay when the parent is editing and showDelayedBanner otherwise.
     */
    fun launchLifecycleCoroutine() {
        if (parentCallbacks?.isEditing == true) {
            CoroutineLauncher.launch(s_2.e(viewLifecycleOwner), null, null, { refreshAfterDelay(this@BaseMvpFragment) }, 3)
            return
        }
        CoroutineLauncher.launch(s_2.e(viewLifecycleOwner), null, null, { showDelayedBanner(this@BaseMvpFragment) }, 3)
    }

    /**
     * Reports the parent's collapsed state, or false when there is no parent.
     */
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

    override val isSavePending: Boolean
        get() = pendingClickEdit

    open fun onWidgetDisplayed() {}

    final override fun onDetach() {
        // Cleared before super so that no call made after detach reaches the old parent.
        parentCallbacks = null
        super.onDetach()
    }

    companion object {
        /** Stores the given product details as this fragment's arguments. */
        @JvmStatic
        fun Fragment.trackProductEvent(
            bankName: String,
            productId: String,
            productType: ProductType,
            productCategory: ProductCategory
        ) {
            // Replaces any arguments bundle already set on the fragment with these four entries.
            setArguments(
                BundleBuilder.bundleOf(
                    "tink_product_id" to productId,
                    "tink_product_name" to bankName,
                    "tink_product_type" to productType,
                    "tink_product_category" to productCategory
                )
            )
        }

        /**
         * Both views must sit in a RelativeLayout, or the casts throw. Reassigning layoutParams
         * makes each view pick up the changed rules.
         */
        @JvmStatic
        fun alignSecondaryLabel(primaryValueBalance: BalanceView, secondaryLabel: TextView) {
            // Align the primary value's baseline with the primary label
            primaryValueBalance.layoutParams = (primaryValueBalance.layoutParams as RelativeLayout.LayoutParams).apply {
                removeRule(RelativeLayout.CENTER_VERTICAL)
                addRule(RelativeLayout.ALIGN_BASELINE, R.id.primary_label)
            }
            secondaryLabel.layoutParams = (secondaryLabel.layoutParams as RelativeLayout.LayoutParams).apply {
                removeRule(RelativeLayout.START_OF)
            }
        }
    }
}
