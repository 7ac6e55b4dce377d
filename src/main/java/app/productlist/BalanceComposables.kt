/*
 * Renders one product row: a tinted icon and, for qualifying loans, a ring chart in the same box,
 * followed by the row body from productItem or productItemWithBadge. ProductBalance computes the
 * balance, description, currency, inactive flag and due flag once per product. It builds PieData
 * from the loan amounts and passes it to PieChartSection, which wraps a PieChartFactory in
 * AndroidView. The two color arrays at the end are read by PieChartFactory to color the slices.
 */
@file:JvmName("BalanceComposables")

package app.productlist

import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductSubCategory
import android.util.TypedValue
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import chart.ChartDimens
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.cydalia.ncc.R
import app.common.features.FeatureFlags
import nb.common.config.AppVariant
import numbers.roundToCents
import app.loan.Loan
import app.portfolio.LoanRules
import compose.theme.Dimens
import app.compose.core.ComposeUtils
import java.math.BigDecimal
import java.time.LocalDate
import java.util.EnumSet

@Composable
fun ProductIcon(
    product: Product,
    @DrawableRes iconRes: Int
) {
    val context = LocalContext.current
    val outValue = TypedValue()
    // Resolving the theme attribute with references followed leaves a color resource id in
    // outValue.resourceId, which colorResource loads below; inactive products use the disabled
    // icon color instead.
    context.theme.resolveAttribute(R.attr.ncc_textItemIconColor, outValue, true)

    val isPast = LoanRules.isInactive(product)

    val colorFilter = ColorFilter.tint(
        colorResource(
            if (isPast) R.color.ncc_light_icon_disabled else outValue.resourceId
        )
    )
    Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = Modifier.padding(start = Dimens.iconPadding, end = Dimens.iconPadding),
        contentScale = ContentScale.Crop,
        colorFilter = colorFilter
    )
}

@Composable
fun PieChartSection(
    data: PieData,
    usePercent: Boolean
) {
    // Keyed on both inputs, so the same factory survives recomposition and a new one is made only
    // when the data or the percent mode changes.
    val factory = remember(usePercent, data) { PieChartFactory(data, usePercent) }
    // AndroidView runs its factory once per node, so keying on the factory throws away the old
    // chart view and builds a new one when the factory is replaced.
    key(factory) {
        AndroidView(
            factory = factory,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
fun ProductBalance(
    product: Product,
    variant: AppVariant,
    features: FeatureFlags,
    @DrawableRes iconRes: Int,
    usePercent: Boolean
) {
    // Set to true only by the callback passed to productItem; from then on the row renders through
    // productItemWithBadge, and nothing here resets it.
    val productBoostPreferencesUI = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val balance = remember(product) { product.getBalanceFor(variant)?.let { productBalance -> productBalance.roundToCents() } }
    val available = remember(product) { product.getDescriptionForFeatures(
        variant,
        features
    ) }
    val currency = remember(product) { context.getText(product.index).toString() }
    val isPast = remember(product) { LoanRules.isInactive(product) }
    // Only the SE variant checks whether the loan is due, comparing its due date with today; every
    // other country gets false.
    val dueBoolean = remember(product) {
        if (variant.country == AppVariant.SE) {
            val dueDate = product.dueDate
            val today = LocalDate.now()
            LoanRules.isShortTermLoanDue(product.displayName, dueDate, today)
        } else false
    }
    val stringLabel = remember(product) {
        // Inactive products show their status text in place of the display name.
        if (isPast) context.resources.getString(LoanRules.getStatusTextResId(product)) else product.displayName(context)
    }!!
    // Zero padding when the icon box is drawn; when iconRes is 0 it becomes start padding instead.
    var iconModifier = Modifier.padding(0.dp, 0.dp)
    if (iconRes != 0) {
        Box(
            modifier = Modifier
                .padding(
                    start = Dimens.contentPadding,
                    top = Dimens.contentPadding,
                    end = Dimens.chartEndPadding
                )
                .height(ChartDimens.height)
                .width(ChartDimens.width),
            contentAlignment = Alignment.Center
        ) {
            ProductIcon(product, iconRes)

            // Chart only for loans of the supported kinds with a known balance and paid amount.
            val chartData = run {
                val productCategory = product.overTimeData
                val supportedCategories = EnumSet.of(
                    ProductSubCategory.CASH_LOAN,
                    ProductSubCategory.MORTGAGE,
                    ProductSubCategory.OTHER
                )

                // The last check also requires the product to be a Loan with a non-null paid
                // amount.
                if (productCategory == ProductCategory.LOAN &&
                    product.settings in supportedCategories &&
                    product.balance != null &&
                    (product as? Loan)?.paidAmount() != null
                ) {
                    val paid = product.balance?.abs() ?: BigDecimal.ZERO
                    // Inactive loans get an empty first slice, so the balance alone fills the
                    // ring.
                    val pastPaid = if (LoanRules.isInactive(product)) {
                        BigDecimal.ZERO
                    } else {
                        (product as? Loan)?.paidAmount()?.abs() ?: BigDecimal.ZERO
                    }

                    // The paid amount goes first and the balance second: paidAmount 1000 and
                    // balance -3000 give entries 1000 and 3000, which in percent mode fill a
                    // quarter and three quarters of the ring.
                    PieData().apply {
                        val entries = listOf(
                            PieEntry(pastPaid.toFloat()),
                            PieEntry(paid.toFloat())
                        )
                        dataSet = PieDataSet(entries, "")
                    }
                } else {
                    null
                }
            }

            if (chartData != null) {
                // Percent mode, and with it the chartColors palette, is used only for active
                // loans; inactive loans get balanceColors.
                PieChartSection(chartData, !LoanRules.isInactive(product))
            }
        }
    } else {
        iconModifier = Modifier.padding(start = Dimens.contentPadding)
    }
    if (productBoostPreferencesUI.value) {
        productItemWithBadge(
            product,
            stringLabel,
            balance,
            available,
            currency,
            iconModifier,
            false,
            isPast,
            dueBoolean,
            usePercent
        )
    } else {
        productItem(
            product,
            stringLabel,
            balance,
            available,
            currency,
            iconModifier,
            false,
            isPast,
            dueBoolean,
            { productBoostPreferencesUI.value = true }
        )
    }
}

/**
 * Color resources for percent mode, in entry order: the first colors the paid slice and the second
 * colors the balance slice.
 */
val chartColors = intArrayOf(
    R.color.ncc_chart_progress,
    R.color.ncc_chart_base
)

/**
 * Used when percent mode is off, which ProductBalance chooses for inactive loans.
 */
val balanceColors = intArrayOf(
    R.color.ncc_light_primary_disabled_text,
    R.color.ncc_light_icon_disabled
)
