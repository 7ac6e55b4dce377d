/*
 * Fills and toggles the expenses panel through extension functions on its binding.
 * bindExpensesContent shows the content area, picks the visible rows and dividers from the entry
 * count, fills up to the first three rows from category entries, and hides error and loading.
 * showExpensesError shows only the error block. showExpensesEmpty shows only the loading shimmer
 * with the data's loading text. Each function sets all three areas, so any one can follow another.
 */
package insights

import androidx.core.view.isVisible
import app.ui.binding.ExpensesPanelBinding
import app.factories.formatWithUnit
import icons.createCategoryIcon
import app.insights.model.InsightsPanelData
import pfm.data.PfmCategoryViewData

internal fun ExpensesPanelBinding.bindExpensesContent(data: InsightsPanelData) {
    run {
        insightsExpensesContent.isVisible = true
        val dataSize = data.viewData?.size
        // Null viewData gives a null size, which lands in else just like 0 or more than 3 entries,
        // so every row is shown; firstItem is never hidden here. For example, 2 entries show rows
        // one and two plus the second divider.
        when (dataSize) {
            1 -> {
                fourthItem.isVisible = false
                secondItem.isVisible = false
                secondDivider.isVisible = false
                thirdItem.isVisible = false
                thirdDivider.isVisible = false
            }
            2 -> {
                fourthItem.isVisible = false
                secondItem.isVisible = true
                secondDivider.isVisible = true
                thirdItem.isVisible = false
                thirdDivider.isVisible = false
            }
            3 -> {
                fourthItem.isVisible = false
                secondItem.isVisible = true
                secondDivider.isVisible = true
                thirdItem.isVisible = true
                thirdDivider.isVisible = true

            }
            else -> {
                fourthItem.isVisible = true
                secondItem.isVisible = true
                secondDivider.isVisible = true
                thirdItem.isVisible = true
                thirdDivider.isVisible = true
            }
        }
    }

    // Like the calls below, getOrNull leaves the first row untouched when viewData holds no
    // entry.
    (data.viewData?.getOrNull(0) as PfmCategoryViewData?)?.let { categoryViewData ->
        firstItem.run {
            // Each entry used here must be a PfmCategoryViewData or null; any other type makes the
            // cast above throw.
            setIconDrawable(
                context.createCategoryIcon(
                    color = categoryViewData.categoryColor,
                    icon = categoryViewData.categoryIcon
                )
            )
            setPrimaryText(categoryViewData.categoryName)
            // abs() drops the sign, so an entry of -42.50 reaches formatWithUnit as 42.50.
            setNumberText(
                formatWithUnit(
                    unit = null,
                    amount = categoryViewData.amount.abs()
                )
            )
            // The listener is set only when the entry has one; with none, a listener from an
            // earlier bind stays on the row.
            categoryViewData.categoryClickListener?.let { clickListener ->
                setOnClickListener { clickListener() }
            }
        }
    }

    (data.viewData?.getOrNull(1) as PfmCategoryViewData?)?.let { categoryViewData ->
        secondItem.run {
            setIconDrawable(
                context.createCategoryIcon(
                    color = categoryViewData.categoryColor,
                    icon = categoryViewData.categoryIcon
                )
            )
            setPrimaryText(categoryViewData.categoryName)
            setNumberText(
                formatWithUnit(
                    unit = null,
                    amount = categoryViewData.amount.abs()
                )
            )

            categoryViewData.categoryClickListener?.let { clickListener ->
                setOnClickListener { clickListener() }
            }
        }
    }

    (data.viewData?.getOrNull(2) as PfmCategoryViewData?)?.let { categoryViewData ->
        thirdItem.run {
            setIconDrawable(
                context.createCategoryIcon(
                    color = categoryViewData.categoryColor,
                    icon = categoryViewData.categoryIcon
                )
            )
            setPrimaryText(categoryViewData.categoryName)
            setNumberText(
                formatWithUnit(
                    unit = null,
                    amount = categoryViewData.amount.abs()
                )
            )
            categoryViewData.categoryClickListener?.let { clickListener ->
                setOnClickListener { clickListener() }
            }
        }
    }

    // The shimmer is both hidden and stopped, as in showExpensesError.
    run {
        insightsExpensesError.isVisible = false
        loadingShimmer.root.isVisible = false
        loadingShimmer.shimmerAnimation.stop()

    }
}

internal fun ExpensesPanelBinding.showExpensesError() {
    run {
        insightsExpensesContent.isVisible = false
        insightsExpensesError.isVisible = true
        loadingShimmer.root.isVisible = false
        loadingShimmer.shimmerAnimation.stop()
    }
}

/**
 * Only data.loadingStringId is read. The function shows and starts the loading shimmer and hides
 * the content and error areas.
 */
internal fun ExpensesPanelBinding.showExpensesEmpty(data: InsightsPanelData) {
    run {

        insightsExpensesContent.isVisible = false
        insightsExpensesError.isVisible = false
        loadingShimmer.root.isVisible = true
        loadingShimmer.loadingText.setText(data.loadingStringId)
        loadingShimmer.shimmerAnimation.start()

    }
}
