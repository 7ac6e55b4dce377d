package app.insights2

import app.common.features.FeatureFlags
import com.cydalia.ncc.R as NccResources
import com.google.gson.annotations.SerializedName
import nb.common.config.FeatureFlag
import nb.features.pfm.R as PfmResources

/**
 * The type of an actionable insight, as the API sends it under "type". The type fixes which part
 * of [ActionableInsightData] is filled, and its [look] gives the default colour and icon.
 *
 * The order matters: applyInsightRange picks its branch by ordinal (2-5 budget notifications,
 * 7-8 category spending, 27 budget suggestion; 1, 6, 14, 17, 21, 23, 25 and 33 take the type's
 * defaults).
 *
 * [handled] types are the ones whose data and actions the app can show; [flag], when set, must be
 * on for the type to be shown at all.
 */
enum class InsightType(
    private val look: Look,
    private val handled: Boolean,
    private val flag: FeatureFlag? = null,
) {
    ACCOUNT_BALANCE_LOW(Look.HEADS_UP, false),
    AGGREGATION_REFRESH_PSD2_CREDENTIAL(Look.HEADS_UP, true),
    BUDGET_CLOSE_NEGATIVE(Look.HEADS_UP, true),
    BUDGET_CLOSE_POSITIVE(Look.THUMBS_UP, true),
    BUDGET_SUCCESS(Look.THUMBS_UP, true),
    BUDGET_OVERSPENT(Look.HEADS_UP, true),
    BUDGET_SUMMARY_ACHIEVED(Look.THUMBS_UP, true),
    SPENDING_BY_CATEGORY_INCREASED(Look.HEADS_UP, true),
    SPENDING_BY_PRIMARY_CATEGORY_INCREASED(Look.HEADS_UP, true),
    SINGLE_UNCATEGORIZED_TRANSACTION(Look.SUGGESTION, false),
    DOUBLE_CHARGE(Look.HEADS_UP, false),
    WEEKLY_SUMMARY_EXPENSES_BY_CATEGORY(Look.MY_MONEY, false),
    WEEKLY_SUMMARY_EXPENSES_BY_DAY(Look.MY_MONEY, false),
    MONTHLY_SUMMARY_EXPENSES_BY_CATEGORY(Look.MY_MONEY, false),

    @SerializedName("LARGE_EXPENSE")
    LARGE_EXPENSE_TRANSACTION(Look.HEADS_UP, true),
    SUGGEST_SET_UP_SAVINGS_ACCOUNT(Look.SUGGESTION, false),
    CREDIT_CARD_LIMIT_CLOSE(Look.HEADS_UP, false),
    WEEKLY_UNCATEGORIZED_TRANSACTIONS(Look.SUGGESTION, true),
    CREDIT_CARD_LIMIT_REACHED(Look.HEADS_UP, false),
    LEFT_TO_SPEND_POSITIVE_MID_MONTH(Look.THUMBS_UP, false),
    LEFT_TO_SPEND_NEGATIVE_MID_MONTH(Look.HEADS_UP, false),
    MONTHLY_SUMMARY_EXPENSE_TRANSACTIONS(Look.MY_MONEY, true, FeatureFlag.INSIGHTS_MONTHLY_BRIEF_NAVIGATION),
    LEFT_TO_SPEND_NEGATIVE_SUMMARY(Look.HEADS_UP, false),
    NEW_INCOME_TRANSACTION(Look.THUMBS_UP, true),
    BUDGET_SUGGEST_CREATE_FIRST(Look.SUGGESTION, false),
    BUDGET_SUMMARY_OVERSPENT(Look.HEADS_UP, true),
    LEFT_TO_SPEND_POSITIVE_BEGINNING_MONTH(Look.THUMBS_UP, false),
    BUDGET_SUGGEST_CREATE_TOP_PRIMARY_CATEGORY(Look.SUGGESTION, true),
    LEFT_TO_SPEND_NEGATIVE_BEGINNING_MONTH(Look.HEADS_UP, false),
    LEFT_TO_SPEND_NEGATIVE(Look.HEADS_UP, false),
    LEFT_TO_SPEND_POSITIVE_SUMMARY_SAVINGS_ACCOUNT(Look.THUMBS_UP, false),
    LEFT_TO_SPEND_POSITIVE_FINAL_WEEK(Look.THUMBS_UP, false),
    BUDGET_SUGGEST_CREATE_TOP_CATEGORY(Look.SUGGESTION, false),
    WEEKLY_SUMMARY_EXPENSE_TRANSACTIONS(Look.MY_MONEY, true);

    /** The default icon colour of insights of this type (a colour resource). */
    val color: Int
        get() = look.color

    /** The default icon of insights of this type (a drawable resource). */
    val icon: Int
        get() = look.icon

    /** Whether insights of this type may be listed: its feature, if it has one, is on. */
    fun isEnabled(features: FeatureFlags): Boolean = flag == null || features.isEnabled(flag)

    /** Whether the app can show this type's actions: it handles the type and the type is enabled. */
    fun isSupported(features: FeatureFlags): Boolean = handled && isEnabled(features)

    /** The four looks an insight card takes. */
    private enum class Look(val color: Int, val icon: Int) {
        HEADS_UP(PfmResources.color.pfm_actionable_insight_headsup_icon_color, NccResources.drawable.ic_warning),
        THUMBS_UP(PfmResources.color.pfm_actionable_insight_thumbs_up_icon_color, NccResources.drawable.chat_feedback_thumb_up),
        SUGGESTION(PfmResources.color.pfm_actionable_insight_suggestion_icon_color, NccResources.drawable.ic_lightbulb1),
        MY_MONEY(PfmResources.color.pfm_actionable_insight_mymoney_icon_color, PfmResources.drawable.insights_my_money),
    }
}
