/*
 * Shows a section header for the products overview, built from an OverviewData passed in the
 * arguments. onCreateView creates a products header with the secondary label and reload image
 * hidden, and the binding is kept until onDestroyView. onViewCreated then styles the labels and
 * shows or hides the underlines. When the overview widget UI update flag is on, it switches to a
 * layout with no underlines, medium side margins and a plain background. The fragment is set to be
 * retained across configuration changes.
 */
package app.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import app.bindings2.ProductsHeaderBinding2 as ProductsHeaderBinding
import app.compose.core.KoinScopes
import com.cydalia.ncc.R
import app.home.content.OverviewData
import app.home.content.SectionType
import app.common.features.FeatureFlags
import nb.common.config.FeatureFlag
import nb.features.products_common.view.ProductsHeader
import theming.resolveThemeResourceId
import widgets.setLeftDrawable

internal class ProductsSectionFragment : Fragment() {

    private var _binding: ProductsHeaderBinding? = null
    /**
     * Resolved when the fragment is constructed, not when its view is created.
     */
    private val features: FeatureFlags = KoinScopes.getKoinScope(this).get()

    /**
     * Throws before onCreateView has set the binding and after onDestroyView has cleared it.
     */
    private val binding get() = requireNotNull(_binding)

    /**
     * Read from the arguments on each access; missing arguments or missing data throw
     * IllegalArgumentException.
     */
    private val overviewData: OverviewData
        get() = arguments?.let { BundleCompat.getParcelable(it, EXTRA_DATA, OverviewData::class.java) }
            ?: throw IllegalArgumentException()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // No styling is applied once the fragment's state has been saved.
        if (isStateSaved) return

        val insetList = requireContext().getDrawable(requireContext().resolveThemeResourceId(R.attr.ncc_secondaryBackground))

        binding.apply {
            primaryLabel.background = insetList
            secondaryLabel.background = insetList
            reloadImage.background = insetList

            underline1.visibility = View.VISIBLE
            // The loan applications section hides the second underline; every other section shows
            // it.
            this.underline2.visibility =
                    if (overviewData.sectionType == SectionType.LOAN_APPLICATIONS_SECTION) View.GONE else View.VISIBLE

            // These settings replace the underline visibility and the label background set above,
            // so they must stay after those lines.
            if (features.isEnabled(FeatureFlag.OVERVIEW_WIDGET_UI_UPDATES)) {
                underline1.visibility = View.GONE
                this.underline2.visibility = View.GONE

                (primaryLabel.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    this.rightMargin = resources.getDimensionPixelSize(R.dimen.ncc_margin_medium)
                    this.leftMargin = resources.getDimensionPixelSize(R.dimen.ncc_margin_medium)
                    // Assigning the params back makes the changed margins take effect.
                    primaryLabel.layoutParams = this
                }

                if (overviewData.sectionType == SectionType.LOAN_APPLICATIONS_SECTION) {
                    // Only the loan applications section gets a bottom margin on the root, and the
                    // cast requires margin layout params.
                    root.apply {
                        (layoutParams as ViewGroup.MarginLayoutParams).apply {
                            this.bottomMargin = this@ProductsSectionFragment.resources.getDimensionPixelSize(R.dimen.ncc_margin_medium)
                            layoutParams = this
                        }
                    }
                }
                primaryLabel.setPadding(
                    primaryLabel.paddingLeft,
                    resources.getDimensionPixelSize(R.dimen.ncc_padding_small),
                    primaryLabel.paddingRight,
                    primaryLabel.paddingBottom
                )
                primaryLabel.setBackgroundColor(
                    requireContext().getColor(R.color.ncc_primary_background)
                )
            }

            // Set text and icon for primary label on header
            overviewData.let {
                primaryLabel.text = it.title
                primaryLabel.setLeftDrawable(it.icon)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ProductsHeader(requireContext())
            .run {
                val bind = ProductsHeaderBinding.bind(this);

                bind.secondaryLabel.visibility = View.GONE
                bind.reloadImage.visibility = View.GONE

                _binding = bind
                this
            }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    companion object {
        private const val EXTRA_DATA = "extra_data"
    }
}
