/*
 * Binds a ProductItem into a product card row. initViews must run first: it gets the variant and
 * feature flags from Koin and looks up the required child views into a ToggleBinding, which bind
 * and bindClickListener both read. bind stores the item in boundItem and then sets every part of
 * the card: selection checkbox, group-end styling, labels with an optional alert dot, balance
 * column, secondary value, an optional Compose details panel, a loan pie chart and a tinted icon.
 * bindClickListener attaches a listener that reads boundItem only when the row is clicked.
 */
package app.transactionlist

import adapter.ViewHolderBase
import android.graphics.PorterDuff
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.cydalia.ncc.R as NccR
import app.bindings.ToggleBinding
import app.deposit.Account
import app.serialization.AccountDetails
import app.products.CurrencyUtils
import display.loanIcon
import app.common.features.FeatureFlags
import app.concurrent.AppUtils
import listeners.OnProductClickListener
import app.portfolio.LoanRules
import money.roundToCents
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.widget.BalanceView
import nb.features.mmf.R
import nb.features.tink_common.products.model.TinkProduct
import org.koin.java.KoinJavaComponent
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductSubCategory
import designsystem.AppTheme
import app.bank.logo.getLoanIconRes
import variants.VariantChecks
import java.math.BigDecimal
import java.time.LocalDate
import java.util.EnumSet

/**
 * View holder that renders a [ProductItem] as a product card.
 *
 * @see ProductItem
 */
class ProductItemViewHolder : ViewHolderBase<Any?>() {

    /** The row's views; its checkbox is the visibility toggle ActionClickListener mode 0 flips. */
    lateinit var binding: ToggleBinding
        private set
    /**
     * Set from Koin in initViews. bind uses it for the alert dot, balance, subtitle, currency and
     * account titles.
     */
    lateinit var variant: AppVariant
    /**
     * Also set from Koin; it is used only to build the subtitle for products that are not
     * accounts.
     */
    lateinit var features: FeatureFlags
    /** The item this holder shows now; set on every bind, so a recycled row reports its current item. */
    private var boundItem: ProductItem? = null

    /**
     * Throws ClassCastException for anything but a ProductItem. Most conditions below set the view
     * state on both paths, so a recycled row does not keep the previous item's look.
     */
    override fun bind(item: Any?) {
        val item = item as ProductItem
        boundItem = item
        binding.root.setTag(item.product.id)

        with(binding.checkbox) {
            isVisible = item.enableSelection
            isChecked = item.isSelected
        }

        // Only an explicit true counts. Null and false both get the default background and a zero
        // bottom margin, so only the last card of a group is followed by a medium gap.
        if (item.isLastProductInGroup == true) {
            binding.root.background =
                binding.root.context.getDrawable(R.drawable.mmf_selector)
            // Assumes the root's layout params are MarginLayoutParams, and the cast throws
            // otherwise. Assigning layoutParams again makes the view lay itself out with the new
            // margin.
            binding.root.layoutParams =
                (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    bottomMargin = itemView.resources.getDimensionPixelSize(NccR.dimen.ncc_margin_medium)
                }
        }else{
            binding.root.background = binding.root.context.getDrawable(NccR.drawable.ncc_text_item_bg_light)
            binding.root.layoutParams =
                (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    bottomMargin = 0
                }
        }

        val product = item.product

        val title = product.getSummary(itemView.context)
        binding.primaryLabel.text = title

        val productCategory = product.overTimeData
        binding.secondaryLabel.apply {
            // Insurance products hide the label and leave its old text and content description in
            // place.
            if (productCategory == ProductCategory.INSURANCE) {
                isVisible = false
            } else {
                val alertText: String?
                val description: String

                // Inactive products show a status string instead of the number, and their
                // alertText is null.
                if (LoanRules.isInactive(product)) {
                    description = itemView.resources.getString(LoanRules.getStatusTextResId(product))
                    alertText = null
                } else {
                    // The content description goes through AppUtils.addNonBreakingSpaces, while
                    // the visible text uses rawNumber directly. The !! on the next line throws for
                    // an active, non-insurance product without a number.
                    alertText = AppUtils.addNonBreakingSpaces(product.rawNumber)
                    description = product.rawNumber!!
                }

                // The dot shows for favorites when VariantChecks.isOneOf matches the variant
                // against 0 and 1. It also shows when the variant's isEnabledState holds and
                // LoanRules reports a short-term loan due as of today.
                val isAlertVisible =
                    (product.isFavorite == true && VariantChecks.isOneOf(variant, setOf(0, 1)))
                        || (variant.isEnabledState && LoanRules
                        .isShortTermLoanDue(product.displayName, product.startDate, LocalDate.now()))

                text = if (isAlertVisible) {
                    // The span covers index 0 to 1, so the dot image replaces the first of the two
                    // leading spaces and the second space separates it from the text.
                    SpannableString("  $description")
                            .apply {
                        setSpan(
                            ImageSpan(context, NccR.drawable.ncc_alert_dot, ImageSpan.ALIGN_BASELINE),
                            0,
                            1,
                            0
                        )
                    }
                } else {
                    description
                }

                // Only inactive loans hide the label; other inactive products still show their
                // status text.
                isVisible =
                    !(LoanRules.isInactive(product) && product.overTimeData == ProductCategory.LOAN)

                // Reads the isVisible just set above, so a hidden label carries no content
                // description.
                contentDescription = if (isVisible) alertText else null
            }
        }

        // An account gets a subtitle only when balanceText differs from the variant's currency and
        // its balance is negative. For example, a balance of -50 with a differing balanceText
        // yields balanceText, while a balance of 0 or 20 yields null.
        val subtitle = if (product.overTimeData != ProductCategory.ACCOUNT) {
            product.getDescriptionForFeatures(variant, features)
        } else {
            val currentCurrency = CurrencyUtils.currencyFor(variant)
            val accountSubtitle =
                if (currentCurrency != product.balanceText && product.balance?.signum() == -1) {
                    product.balanceText
                } else {
                    null
                }
            accountSubtitle
        }

        binding.primaryValueBalance.apply {
            // Rounded to cents before display; a null balance stays null and is passed on to
            // updateBalance as null.
            val balance = product.getBalanceFor(variant)
                ?.roundToCents()
            updateBalance(balance, subtitle)
            setBalanceColor(product.position)
        }

        // Reads the balance string that updateBalance has just set, so it must come after it. The
        // column is also hidden when showBalanceColumn is false, for inactive products, and for
        // the same favorite condition that shows the alert dot.
        binding.rightColumnContainer.isVisible = binding.primaryValueBalance.balanceString?.isNotBlank() == true
                && item.showBalanceColumn && !LoanRules.isInactive(product) &&
          !(product.isFavorite == true && VariantChecks.isOneOf(variant, setOf(0, 1)))

        binding.secondaryValue.apply {
            // The text depends on the concrete product type; products other than Account and
            // AccountDetails use product.index as a string resource id.
            text = when (product) {
                is Account -> {
                    product.getFormattedTitle(context, variant)
                }
                is AccountDetails -> {
                    product.formattedBalance
                }
                else -> {
                    context.getText(product.index)
                }
            }
            isVisible = !text.isNullOrEmpty()
        }

        val accountDetails = product.details

        val accountSwitchBinding = binding.infoCompose
        val cardImageView = binding.cardImageView
        val contentContainer = binding.contentContainer
        // Products with details show the container, the card image and the Compose panel; others
        // hide all three views.
        if (accountDetails != null) {
            contentContainer.isVisible = true
            cardImageView.isVisible = true
            // A null titleResId falls back to 0, and setImageResource(0) leaves the view with no
            // image.
            cardImageView.setImageResource(product.details?.titleResId ?: 0)

            // The composition is disposed only when the view tree's lifecycle is destroyed, not
            // when the row detaches during recycling. Calling setContent on each bind replaces the
            // previous item's content.
            accountSwitchBinding.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            accountSwitchBinding.setContent {
                AppTheme(false) { ScreenContent(item, this@ProductItemViewHolder)() }
            }
            accountSwitchBinding.isVisible = true
        } else {
            contentContainer.isVisible = false
            cardImageView.isVisible = false
            accountSwitchBinding.isVisible = false
        }

        // The cast throws for a Tink item whose product is not a TinkProduct. An iconId of 0 means
        // no icon and drives the chart and icon visibility below.
        val iconId: Int = if (item.isTinkProduct) {
            getLoanIconRes(item.product as TinkProduct)
        } else {
            product.loanIcon
        }

        // Loans of these kinds show their repaid part against the remaining balance
        val chartData = if (product.overTimeData == ProductCategory.LOAN &&
            EnumSet.of(ProductSubCategory.CASH_LOAN, ProductSubCategory.MORTGAGE, ProductSubCategory.OTHER)
                .contains(product.settings) &&
            product.balance != null && product.repaidAmount != null
        ) {
            // Both amounts use their absolute values. For example, a balance of -7000 and a repaid
            // amount of 3000 give entries of 3000 and 7000, drawn as 30% and 70% of the ring.
            val remaining = product.balance?.abs() ?: BigDecimal.ZERO
            // Inactive loans chart a repaid amount of zero, so the whole ring is the remaining
            // part.
            val repaid = if (LoanRules.isInactive(product)) {
                BigDecimal.ZERO
            } else {
                product.repaidAmount?.abs() ?: BigDecimal.ZERO
            }
            PieData().apply {
                // Entry order sets the colors: repaid takes the first color of the array passed to
                // setColors, and remaining takes the second.
                dataSet = PieDataSet(listOf(PieEntry(repaid.toFloat()), PieEntry(remaining.toFloat())), "")
            }
        } else {
            null
        }

        binding.pieChart.apply {
            // With no chart, the view is GONE only when there is also no icon. Otherwise it is
            // INVISIBLE, which keeps its space in the layout.
            visibility = if (chartData != null) {
                val viewContext = itemView.context
                val isInactive = LoanRules.isInactive(product)
                // The cast holds because chartData was built above with a single PieDataSet.
                val dataSet = chartData.dataSet as PieDataSet
                dataSet.setDrawValues(false)
                // When given a context, setColors treats the arrays as color resource ids and
                // resolves them.
                dataSet.setColors(if (!isInactive) chartColors else disabledColors, viewContext)
                dataSet.selectionShift = 0f
                setUsePercentValues(!isInactive)
                setDescription(null)
                setCenterText(null)
                setDrawEntryLabels(false)
                setNoDataText("")
                setMaxAngle(360f)
                setDrawHoleEnabled(true)
                // A 90 percent hole leaves a thin ring, and the transparent hole color lets
                // whatever lies beneath show through.
                setHoleRadius(90f)
                setHoleColor(viewContext.getColor(android.R.color.transparent))
                setRotationEnabled(false)
                legend.isEnabled = false
                setTouchEnabled(false)
                // Recomputes the data's totals and bounds from the new entries before the chart
                // takes the data.
                chartData.notifyDataChanged()
                setData(chartData)
                View.VISIBLE
            } else if (iconId == 0) {
                View.GONE
            } else {
                View.INVISIBLE
            }
        }

        // An icon makes the container visible even for products without details, which were hidden
        // above.
        if (iconId != 0) {
            contentContainer.isVisible = true
        }

        val icon = binding.iconView
        icon.isVisible = iconId != 0
        val theme = TypedValue()
        // With resolveRefs set to true, theme.data ends up holding the theme's icon color, which
        // is used for active products.
        itemView.context.theme.resolveAttribute(NccR.attr.ncc_textItemIconColor, theme, true)
        // SRC_IN tints only the icon's opaque pixels; inactive products get the disabled color
        // instead.
        icon.setColorFilter(
            if (LoanRules.isInactive(product)) {
                itemView.context.getColor(NccR.color.ncc_light_icon_disabled)
            } else {
                theme.data
            },
            PorterDuff.Mode.SRC_IN
        )
        icon.setImageResource(iconId)

        // The drag handle is not part of the binding, so it is looked up by id on each bind.
        itemView.findViewById<View>(R.id.item_drag_handle).isVisible = item.enableDragHandle
    }

    /**
     * Views are looked up in a fixed order. The first missing one exits the run block early,
     * leaving id set to that view so the thrown NullPointerException names it. The drag handle and
     * the left column are only checked for presence and are not stored in the binding.
     */
    override fun initViews() {
        variant = KoinJavaComponent.get(AppVariant::class.java)
        features = KoinJavaComponent.get(FeatureFlags::class.java)
        val view = itemView
        // Holds the id of the view being looked up, for the error when it is missing
        var id = R.id.card_image_view
        run {
            val cardImageView = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.checkbox
            val checkbox = ViewBindings.findChildViewById<CheckBox>(view, id) ?: return@run
            id = R.id.content_container
            val contentContainer = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
            id = R.id.icon_view
            val iconView = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.info_compose
            val infoCompose = ViewBindings.findChildViewById<ComposeView>(view, id) ?: return@run
            id = R.id.item_drag_handle
            ViewBindings.findChildViewById<ViewStub>(view, id) ?: return@run
            id = R.id.left_column_container
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.pie_chart
            val pieChart = ViewBindings.findChildViewById<PieChart>(view, id) ?: return@run
            id = R.id.primary_label
            val primaryLabel = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.primary_value_balance
            val primaryValueBalance = ViewBindings.findChildViewById<BalanceView>(view, id) ?: return@run
            id = R.id.right_column_container
            val rightColumnContainer = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.secondary_label
            val secondaryLabel = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.secondary_value
            val secondaryValue = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            binding = ToggleBinding(
                view as LinearLayout,
                cardImageView,
                checkbox,
                contentContainer,
                iconView,
                infoCompose,
                pieChart,
                primaryLabel,
                primaryValueBalance,
                rightColumnContainer,
                secondaryLabel,
                secondaryValue
            )
            // Returns from initViews itself, so the throw below is reached only through
            // return@run.
            return
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Call this after initViews. Passing null removes any listener set earlier, so a recycled row
     * does not keep a stale one.
     */
    fun bindClickListener(onProductClickedAction: OnProductClickListener?) {
        if (onProductClickedAction != null) {
            binding.root.setOnClickListener {
                // The item is read at click time, so a recycled row reports the item it shows now. If
                // no item has been bound yet, null is passed.
                onProductClickedAction.onProductClicked(boundItem?.product)
            }
        } else {
            // Reset click listener
            binding.root.setOnClickListener(null)
        }
    }

    /**
     * Color resource ids shared by all holders. In each pair, the first color paints the repaid
     * slice and the second paints the remaining one.
     */
    companion object {
        private val chartColors = intArrayOf(
            NccR.color.ncc_chart_progress,
            NccR.color.ncc_chart_base
        )

        private val disabledColors = intArrayOf(
            NccR.color.ncc_light_primary_disabled_text,
            NccR.color.ncc_light_icon_disabled
        )
    }
}
