package nb.features.home.view

import accounts.ProductCategory
import app.actions.LambdaDispatcher
import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.callbacks.ClickActions
import com.tealium.library.s_2
import app.coroutine.CoroutineLauncher
import app.mvp.activity.PresenterDelegate
import presenter.Scopes
import app.common.features.FeatureFlags
import fragments.FragmentBase
import app.home.ui.CardAvailabilityView
import app.home.ui.DelayedBannerCoroutine
import app.home.ui.DelayedRefreshCoroutine
import app.home.ui.HomeCardsView
import mvp.MvpFragment
import faq.model.common.uitoolkit.widget.BalanceView
import nb.features.home.R
import summary.ProductType
import v2.BundleBuilder
import widget.ChangeExpectation
import widget.WidgetLoadedListener
import accounts.widget.AbstractScreenBase

/** Base for home screen widget fragments that are hosted by a [HomeCardsView] parent. */
abstract class BaseMvpFragment<V : CardAvailabilityView, P : AbstractScreenBase<V>> :
    MvpFragment<V, P>(), HomeScreenEditView, CardAvailabilityView {

    /** The parent fragment as a [HomeCardsView], set while attached. */
    var parentCallbacks: HomeCardsView? = null

    private var pageIndex = 0

    var pendingClickEdit = false

    /**
     * Resolved from this fragment's scope on first use only; the lock keeps concurrent first calls
     * to one lookup.
     */
    private val trackingService: FeatureFlags by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Scopes.scopeOf(this).get(FeatureFlags::class, null, null)
    }

    val dependency = lazy { Scopes.scopeOf(this) }

    /**
     * Created on first call and reused, so every caller gets the same delegate for the fragment's
     * lifetime.
     */
    final override fun getMvpDelegate(): PresenterDelegate<V, P> {
        if (mvpDelegate == null) {
            mvpDelegate = PresenterDelegate(this, this, false, false)
        }
        return mvpDelegate!!
    }

    final override fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    final override fun getSpanCount(): Int = pageIndex

    override fun getTitle(): String? = null

    override fun getExpectedChangeMode(): ChangeExpectation = ChangeExpectation.NO_CHANGES_EXPECTED

    override fun onScrollViewAttached(scrollView: LockableNestedScrollView) {}

    override fun setParentContainer(parentContainer: LambdaDispatcher) {}

    override fun setParentFooterProvider(parentFooterProvider: ClickActions) {}

    final override fun addWidgetLoadedListener(widgetLoadedListener: WidgetLoadedListener) {
        widgetListeners.add(widgetLoadedListener)
    }

    final override fun clearWidgetListeners() {
        widgetListeners.clear()
    }

    /** Passes [onParentReady] on to the parent cards view, if there is one. */
    fun runWhenParentReady(onParentReady: (() -> Unit)?) {
        parentCallbacks?.setOnEditClick(onParentReady)
    }

    /** Returns the closest ancestor fragment that is not a [HomeWidgetGroupFragment]. */
    fun findNonWrapperParent(): FragmentBase? = generateSequence<FragmentBase>(parentFragment) { it.parentFragment }.firstOrNull {
        // Group wrappers are skipped. The result is null when there is no ancestor or every
        // ancestor is a wrapper.
        it !is HomeWidgetGroupFragment
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the parent is not a HomeCardsView or there is no parent; every parent helper
        // here then does nothing.
        parentCallbacks = parentFragment as? HomeCardsView
    }

    fun trackingService(): FeatureFlags = trackingService

    fun launchLifecycleCoroutine() {
        // Only one coroutine starts: an editing parent gets the refresh coroutine, otherwise the
        // banner one.
        if (parentCallbacks?.isEditing == true) {
            CoroutineLauncher.launch(s_2.e(viewLifecycleOwner), null, null, DelayedRefreshCoroutine(this, null), 3)
            return
        }
        CoroutineLauncher.launch(s_2.e(viewLifecycleOwner), null, null, DelayedBannerCoroutine(this, null), 3)
    }

    /**
     * False when there is no parent.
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

    override fun isSavePending(): Boolean = pendingClickEdit

    override fun onWidgetDisplayed() {}

    final override fun onDetach() {
        // Dropped before super.onDetach so the detached parent is no longer referenced or called.
        parentCallbacks = null
        super.onDetach()
    }

    companion object {
        /** Stores the given product details as this fragment's arguments. */
        @JvmStatic
        fun FragmentBase.trackProductEvent(
            bankName: String,
            productId: String,
            productType: ProductType,
            productCategory: ProductCategory
        ) {
            // Replaces the whole arguments bundle, so any arguments set earlier are lost.
            setArguments(
                BundleBuilder.bundleOf(
                    "tink_product_id" to productId,
                    "tink_product_name" to bankName,
                    "tink_product_type" to productType,
                    "tink_product_category" to productCategory
                )
            )
        }

        @JvmStatic
        fun alignSecondaryLabel(primaryValueBalance: BalanceView, secondaryLabel: TextView) {
            // Align the primary value's baseline with the primary label
            primaryValueBalance.layoutParams = (primaryValueBalance.layoutParams as RelativeLayout.LayoutParams).apply {
                // Vertical centering is removed first so it does not compete with the baseline
                // rule.
                removeRule(RelativeLayout.CENTER_VERTICAL)
                addRule(RelativeLayout.ALIGN_BASELINE, R.id.primary_label)
            }
            secondaryLabel.layoutParams = (secondaryLabel.layoutParams as RelativeLayout.LayoutParams).apply {
                // Without START_OF the secondary label is no longer held to the start of another
                // view.
                removeRule(RelativeLayout.START_OF)
            }
        }
    }
}
