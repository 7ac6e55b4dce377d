/*
 * Builds circular, tinted category icons and assigns each insight its colour and icon.
 * createCategoryIcon stacks a translucent oval under a tinted drawable. applyInsightRange branches
 * on the insight type's ordinal to choose a colour and icon. It takes them from a category code or
 * a matching budget, and falls back to the type's own defaults.
 */
package app.dispatch7

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import app.budget.model.BudgetSummary
import app.insights2.ActionableInsight
import nb.features.pfm.R
import Np.TransactionCategoryMapper
import androidx.core.graphics.ColorUtils

/**
 * Returns null only when the image drawable cannot be loaded; the background is always built.
 */
fun createCategoryIcon(
    context: Context,
    colorRes: Int,
    imageRes: Int,
): LayerDrawable? {
    val imageSize = context.resources.getDimensionPixelSize(
        R.dimen.pfm_category_icon_with_bg_size
    )
    // Used below as the icon layer's inset on all four sides, so the icon sits inside the circle.
    val imagePadding = context.resources.getDimensionPixelSize(
        com.cydalia.ncc.R.dimen.ncc_margin_small
    )

    // Circle background in the icon colour with alpha 51
    val bgId = ColorUtils.setAlphaComponent(
        context.getColor(colorRes),
        51
    )
    val background = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        cornerRadii = FloatArray(8) { 0f }
        setColor(bgId)
        // Gives the oval an intrinsic size, which the LayerDrawable uses for its own size.
        setSize(imageSize, imageSize)
    }

    // mutate() keeps the tint from changing other drawables that share this resource's state.
    val icon = (context.getDrawable(imageRes))?.mutate()
    icon?.setTint(context.getColor(colorRes))
    icon ?: return null

    return LayerDrawable(arrayOf(background, icon)).apply {
        // Layer 1 is the icon; layer 0, the background, is drawn beneath it.
        setLayerInset(1, imagePadding, imagePadding, imagePadding, imagePadding)
    }
}

// Insight types are matched by their enum ordinal.
fun applyInsightRange(insight: ActionableInsight, budgets: ArrayList<BudgetSummary>) {
    // Unlisted ordinals fall to the empty else branch, which leaves the insight's colour and icon
    // unchanged.
    when (insight.type.ordinal) {
        7, 8 -> {
            val categoryCode = insight.data?.spendingByCategoryIncreased?.category?.categoryCode
            if (categoryCode != null) {
                insight.color = TransactionCategoryMapper.getCategoryColor(categoryCode)
                insight.icon = TransactionCategoryMapper.getCategoryIcon(categoryCode)
            } else {
                insight.color = insight.type.color
                insight.icon = insight.type.icon
            }
        }
        2, 3, 4, 5 -> {
            val budget = budgets.find {
                it.budgetSpecification.budgetId == insight.data?.budgetNotification?.budgetId
            }
            // A budget's own colour and icon are used only when it is found and has a single
            // category.
            if (budget != null && !with(InsightIcons) { budget.budgetSpecification.hasMultipleCategories() }) {
                val (c, i) = with(InsightIcons) { budget.budgetSpecification.colorAndIconFor() }
                insight.color = c
                insight.icon = i
            } else {
                insight.color = insight.type.color
                insight.icon = insight.type.icon
            }
        }
        27 -> {
            val categoryCode = insight.data?.budgetSuggest?.categorySpending?.categoryCode
            if (categoryCode != null) {
                insight.color = TransactionCategoryMapper.getCategoryColor(categoryCode)
                insight.icon = TransactionCategoryMapper.getCategoryIcon(categoryCode)
            } else {
                insight.color = insight.type.color
                insight.icon = insight.type.icon
            }
        }
        // These ordinals always take the type's default icon and colour.
        1, 6, 14, 17, 21, 23, 25, 33 -> {
            insight.icon = insight.type.icon
            insight.color = insight.type.color
        }
        else -> {}
    }
}
