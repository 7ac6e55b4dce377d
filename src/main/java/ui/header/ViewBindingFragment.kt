/*
 * Builds a savings product screen in two parts: a header binding from the subclass, wrapped in a
 * collapsing NccTopHeaderButtonContainer and handed to overlapHelper, and a fixed savings layout
 * whose ComposeView draws renderContent(). onCreateView has to run first, because onViewCreated
 * passes the stored container on to showHeader. Both bindings stay set from onCreateView until
 * onDestroyView clears them. The activity-scoped AppBarViewModel has its action shown on every
 * resume and hidden when the view is destroyed.
 */
package ui.header

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.appbar.AppBarViewModel
import app.bindings2.ProductHeaderContainerBinding
import app.fragment.TopHeaderFragment
import app.ui.binding3.ConstraintBinding
import com.cydalia.ncc.NccTopHeaderButtonContainer
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import nb.features.products_common.R as ProductsCommonR
import nb.features.savings.R as SavingsR
import androidx.compose.ui.platform.ViewCompositionStrategy

/**
 * A base fragment for savings product screens with a header binding.
 */
abstract class ViewBindingFragment<HVB : ViewBinding> : TopHeaderFragment() {
    
    /**
     * Set only from onCreateView to onDestroyView. Reading it outside that window throws
     * IllegalArgumentException.
     */
    private var currentBinding: HVB? = null

    /**
     * Non-null access to currentBinding for subclasses; onCreateView stores the inflated header
     * through this setter.
     */
    var binding: HVB
        get() = currentBinding ?: throw IllegalArgumentException("Required value was null.")
        set(value) {
            currentBinding = value
        }

    /**
     * Holds the root ConstraintLayout and the ComposeView, set in onCreateView and cleared in
     * onDestroyView.
     */
    private var layoutBinding: ConstraintBinding? = null

    /**
     * Define the content of the fragment using Compose
     */
    @Composable
    abstract fun renderContent()

    /**
     * Inflate the product specific header binding
     */
    abstract fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ProductHeaderContainerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate product specific header binding
        this.binding = inflateBinding(inflater, container) as HVB
        // Set product specific header to overlap helper
        val headerContainer = NccTopHeaderButtonContainer(requireContext())
        // The binding's root becomes the container's content, and it is the container, not the
        // binding, that overlapHelper and later showHeader receive.
        headerContainer.setContent(binding!!.root)
        // The height comes from the shared products dimension, so every subclass gets the same
        // preferred header height whatever its own binding measures.
        headerContainer.preferredHeight = headerContainer.resources.getDimensionPixelSize(ProductsCommonR.dimen.product_header_height)
        headerContainer.fadeImageOnCollapse = false
        headerContainer.collapsing = true
        overlapHelper.binding = headerContainer
        
        // Inflate the layout for the fragment - always use savings layout
        val view =
            inflater.inflate(
                SavingsR.layout.savings_composable_thc_base_fragment,
                container,
                false,
            )

        // Initialize the ComposeView
        val composeView: ComposeView = ViewBindings.findChildViewById<ComposeView>(view, SavingsR.id.compose_view)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(SavingsR.id.compose_view)}",
            )

        // Initialize scrollview
        val scrollableView: NestedScrollView? =
            ViewBindings.findChildViewById<NestedScrollView>(view, SavingsR.id.investment_product_scrollview)

        // Check that all views are correctly inflated
        if (scrollableView == null) {
            // Inflation fails here with the full resource name of the missing view, matching the
            // ComposeView check above.
            throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(SavingsR.id.investment_product_scrollview)}",
            )
        } else {
            // The cast requires the savings layout's root to be a ConstraintLayout; any other root
            // throws ClassCastException.
            layoutBinding = ConstraintBinding(
                view as ConstraintLayout,
                composeView,
            )
            // Initialize the Compose composition
            composeView.apply {
                // Disposal of the composition follows the view tree's lifecycle, so it is released
                // when the fragment's view is destroyed, not when the ComposeView is only
                // detached.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent { renderContent() }
            }
            return (layoutBinding ?: throw IllegalStateException()).constraintLayout
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        
        // Setting header content
        val headerBinding = overlapHelper.binding
        // overlapHelper.binding is nullable, so a missing container skips showHeader instead of
        // throwing.
        headerBinding?.let { showHeader(it, true) }
    }

    override fun onDestroyView() {
        // Hides the app bar action that onResume turned on, before the bindings are cleared.
        viewModel.setActionVisible(false)
        // From here on, reading binding throws until the next onCreateView.
        currentBinding = null
        layoutBinding = null
        super.onDestroyView()
    }

    /**
     * Final, so subclasses cannot drop the step that shows the app bar action and the back button
     * again on each resume.
     */
    final override fun onResume() {
        super.onResume()
        viewModel.apply {
            setActionVisible(true)
            showBackButton()
        }
    }

    /**
     * View model that manages Top header layout
     */
    private val viewModel: AppBarViewModel by activityViewModel()
}
