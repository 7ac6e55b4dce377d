/*
 * Home-screen card that a WidgetPresenter drives through OtherBanksActions callbacks. It can show
 * a no-loans state, a technical-error state or a setup state built from arguments, or it can open
 * the product list of a catalog category. The widget type is read lazily from the
 * "extra_product_type" argument and passed into the presenter. onViewCreated either starts loading
 * loan products or shows the setup state. It also wires the parent's edit click to reload and the
 * parent's collapse change to the shimmer. onDestroyView disposes the presenter's subscription and
 * drops the binding.
 */
package nb.features.home.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.catalog.api.CatalogService
import catalog.CatalogCategory
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.SnackbarBuilder
import databinding.HomescreenWidgetSetupLayoutBinding
import presenter.Scopes
import disposables.DisposableHelper
import app.ui.util.ErrorMessages
import androidx.fragment.app.Fragment
import app.home.ui.CardAvailabilityView
import app.home.ui.OtherBanksActions
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.widget.ShimmerAnimation
import nb.features.home.R
import app.personalization.SettingsEntry
import app.mvp.activity.MvpPresenter
import catalog.product.CategoryProductsFragment
import app.product.ProductService
import androidx.viewbinding.ViewBindings
import nb.features.home.view.HomeWidget.WidgetLoadedListener
import accounts.widget.WidgetPresenter
import com.cydalia.ncc.R as NccR
import nb.common.assets.loan_icons.R as LoanIconsR
import faq.model.common.uitoolkit.R as UiToolkitR

/**
 * Home screen widget that shows a setup, empty-loans or error state and can open the products of a category.
 */
class HomeWidgetSetupFragment : BaseMvpFragment<OtherBanksActions, WidgetPresenter>(), OtherBanksActions {

    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws outside that window.
     */
    private var binding: HomescreenWidgetSetupLayoutBinding? = null

    /**
     * Throws if arguments are missing or the key is absent, since the cast targets a non-null
     * type.
     */
    private val productTypeLazy = lazy { requireArguments().getSerializable("extra_product_type") as SettingsEntry.WidgetType }

    /**
     * Replaces the base list with this fragment's own list, which is emptied in onDestroyView.
     */
    override val widgetListeners = ArrayList<WidgetLoadedListener>()

    fun getBinding(): HomescreenWidgetSetupLayoutBinding = requireNotNull(binding)

    /**
     * Reads pickerOptions, so the arguments must already be set when the presenter is created.
     */
    override fun createPresenter(): WidgetPresenter = WidgetPresenter(
        pickerOptions,
        Scopes.scopeOf(this).get(ProductService::class, null, null),
        Scopes.scopeOf(this).get(CatalogService::class, null, null)
    )

    override val pickerOptions: SettingsEntry.WidgetType get() = productTypeLazy.value

    override fun onCreateView(inflater: LayoutInflater, root: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.homescreen_widget_setup_layout, root, false)
        // missingId always holds the last id looked up, so the exception names the first child
        // view that could not be found.
        var missingId = R.id.setup_icon
        val setupIcon = ViewBindings.findChildViewById(view, missingId) as ImageView?
        if (setupIcon != null) {
            missingId = R.id.setup_text
            val setupText = ViewBindings.findChildViewById(view, missingId) as NccDoubleTextItem?
            if (setupText != null) {
                missingId = R.id.wait_animation
                val waitAnimation = ViewBindings.findChildViewById(view, missingId) as ShimmerAnimation?
                if (waitAnimation != null) {
                    // The root view is cast to LinearLayout and passed as both the binding root
                    // and its layout field.
                    val layout = view as LinearLayout
                    binding = HomescreenWidgetSetupLayoutBinding(layout, setupIcon, setupText, waitAnimation, layout)
                    return getBinding().root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A hidden widget still wires its parent callbacks and may still start loading.
        val widgetHidden = arguments?.getBoolean("widget_hidden", false) ?: false
        getBinding().layout.visibility = if (widgetHidden) View.GONE else View.VISIBLE
        parentCallbacks?.setOnCollapseChange(::setVisible)
        runWhenParentReady { hideLoading() }
        val widgetPresenter = presenter
        val parentInteractive = isParentInteractive()
        // Loan widgets load their products unless loans are known to be unavailable
        if (SettingsEntry.WidgetType.PRODUCT_LOAN == pickerOptions && widgetPresenter.productsEmpty != true) {
            // isParentInteractive returns the parent's isCollapsed, so loading is skipped while
            // the parent is collapsed.
            if (!parentInteractive) {
                widgetPresenter.loadLoanProducts()
            }
            return
        }
        // Shows the setup state built from the arguments, called through the presenter's view.
        widgetPresenter.view().dismiss()
    }

    /** Loads the loan products again, as [hideLoading] does. */
    override fun refresh() {
        presenter.loadLoanProducts()
    }

    /** The setup widget stands for no single account or product. */
    override fun itemKey(): String? = null

    /** The setup widget never offers IAV. */
    override fun canShowIav(): Boolean = false

    override fun setVisible(visible: Boolean) {
        // The shimmer is paused while hidden and resumed when shown, so it does not run while off
        // screen.
        getBinding().waitAnimation.apply {
            if (visible) {
                resumeAnimation()
            } else {
                pauseAnimation()
            }
        }.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    override fun hideLoading() {
        // Despite its name, this starts a new loan-products load, and the edit-click callback
        // reaches it too.
        presenter.loadLoanProducts()
    }

    override fun hideBanner() {
        getBinding().setupText.run {
            // Shows the error state: only the primary text is replaced, and any secondary text
            // stays as it was.
            setPrimaryText(getString(UiToolkitR.string.G_Technical_Error_AccordionContent))
            findViewById<TextView>(NccR.id.top_text).gravity = Gravity.CENTER
            visibility = View.VISIBLE
        }
        getBinding().setupIcon.run {
            setImageResource(NccR.drawable.ncc_error_large)
            visibility = View.VISIBLE
        }
    }

    override fun showLoading() {
        getBinding().setupText.run {
            // Shows the no-loans empty state with header, secondary line and loan icon, all
            // centered.
            setPrimaryText(getString(UiToolkitR.string.MoneyTab_NoLoans_Header))
            setSecondaryText(getString(UiToolkitR.string.MoneyTab_NoLoans_Secondary))
            findViewById<TextView>(NccR.id.top_text).setTextAppearance(NccR.style.NccText_Large_Bold)
            findViewById<TextView>(NccR.id.top_text).gravity = Gravity.CENTER
            findViewById<TextView>(NccR.id.bottom_text).gravity = Gravity.CENTER
            visibility = View.VISIBLE
        }
        getBinding().setupIcon.run {
            setImageResource(LoanIconsR.drawable.loan)
            visibility = View.VISIBLE
        }
    }

    override fun showBanners(category: CatalogCategory) {
        val fragment: Fragment = CategoryProductsFragment()
        val bundle = Bundle()
        bundle.putParcelable("category", category)
        fragment.setArguments(bundle)
        val fragmentManager = requireActivity().supportFragmentManager
        // Replaces content in the activity's fragment manager, not the parent fragment's.
        FragmentTransactions.replaceFragmentAndCommit(fragmentManager, fragment)
    }

    override fun dismiss() {
        getBinding().setupText.run {
            visibility = View.VISIBLE
            // A missing or zero resource id gives null text rather than a lookup.
            setPrimaryText(arguments?.getInt("extra_title_res", 0)?.takeIf { it != 0 }?.let { requireContext().getString(it) })
            setSecondaryText(arguments?.getInt("extra_subtitle_res", 0)?.takeIf { it != 0 }?.let { requireContext().getString(it) })
            findViewById<TextView>(NccR.id.top_text).setTextAppearance(NccR.style.NccText_Large_Bold)
            findViewById<TextView>(NccR.id.top_text).gravity = Gravity.CENTER
            findViewById<TextView>(NccR.id.bottom_text).gravity = Gravity.CENTER
        }
        (arguments?.getInt("extra_icon", 0) ?: 0).let {
            getBinding().setupIcon.apply {
                setImageDrawable(it.takeIf { it != 0 }?.let {
                    requireContext().getDrawable(it)
                })
                visibility = if (it == 0) View.GONE else View.VISIBLE
            }
        }
    }

    override fun showText(text: String?) {
        // Anchored on the nearest non-wrapper ancestor's view, which is null when no such ancestor
        // exists.
        val snackbar = SnackbarBuilder(findNonWrapperParent()?.view, SnackbarBuilder.Anchor.GRANDPARENT)
        snackbar.asError()
        snackbar.message = ErrorMessages.getLocalizedError(UiToolkitR.string.error_default, requireContext(), text)
        snackbar.show()
    }

    override fun setEnabledState(enabled: Boolean) {
        // The parent title is set whether enabling or disabling.
        setParentTitle(getString(UiToolkitR.string.MoneyTab_NoLoans_CTA))
        parentCallbacks?.setCollapsible(enabled)
        // Enabling makes the parent's edit click reload loan products, and disabling removes that
        // handler.
        if (enabled) {
            runWhenParentReady { hideLoading() }
        } else {
            runWhenParentReady(null)
        }
    }

    override fun onDestroyView() {
        val widgetPresenter = presenter
        // The presenter's subscription is disposed and then dropped before the binding is cleared.
        widgetPresenter.subscription?.let { DisposableHelper.dispose(it) }
        widgetPresenter.subscription = null
        binding = null
        widgetListeners.clear()
        super.onDestroyView()
    }
}
