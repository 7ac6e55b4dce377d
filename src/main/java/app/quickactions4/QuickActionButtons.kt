/*
 * Draws one quick action as a padded, labeled button with a UI test tag chosen by the action's
 * type, and passes the shown action to the given callback when the button is pressed.
 */
package app.quickactions4

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.ui.button.labeledButton
import app.quickactions.QuickAction
import app.quickactions.QuickActionType
import compose.theme.AppColors
import compose.theme.Dimens
import nb.features.home.R

/**
 * The caller's modifier defaults to the empty Modifier, so only the padding and the tag apply
 * unless a caller adds more.
 */
@Composable
internal fun QuickActionButton(
    modifier: Modifier = Modifier,
    quickAction: QuickAction,
    onQuickActionClicked: (quickAction: QuickAction) -> Unit,
) {
    // Both horizontal sides use spacingStart, so the padding is symmetric; this padding and the
    // tag come first, and the caller's modifier is chained after them with then.
    val quickActionModifier = Modifier.padding(
        start = Dimens.spacingStart,
        top = Dimens.spacingTop,
        end = Dimens.spacingStart,
        bottom = Dimens.spacingBottom,
    )
    // The label and icon come from the action's string and drawable resources. maxLines of
    // Int.MAX_VALUE sets no line limit on the label. The icon tint is null when
    // tintIconWithDefaultColor is set and Color.Unspecified otherwise.
    labeledButton(
        modifier = quickActionModifier.testTag(
            when (quickAction.type) {
                // Each tag is the decimal string of an R.id integer, so a test has to build the
                // same string from the id to find the button.
                QuickActionType.SWISH -> R.id.compose_quick_action_swish.toString()
                QuickActionType.MOBILE_PAY -> R.id.compose_quick_action_mobile_pay.toString()
                QuickActionType.OWN_TRANSFER -> R.id.compose_quick_action_transfer.toString()
                QuickActionType.PAYMENT -> R.id.compose_quick_action_pay.toString()
                // SCANNER and EMBEDDED_SCANNER share one tag, so a test cannot tell these two buttons apart by
                // tag.
                QuickActionType.SCANNER, QuickActionType.EMBEDDED_SCANNER -> R.id.compose_quick_action_scanner.toString()
                QuickActionType.GENERATE_NOVA -> R.id.compose_quick_action_chat.toString()
                QuickActionType.INTERNATIONAL_PAYMENT -> R.id.compose_quick_action_crossborder.toString()
                QuickActionType.SIIRTO -> R.id.compose_quick_action_siirto.toString()
                QuickActionType.MESSAGES -> R.id.compose_quick_action_my_messages.toString()
                QuickActionType.FIND_INVESTMENTS -> R.id.compose_quick_action_find_investments.toString()
                QuickActionType.LOGOUT -> R.id.compose_quick_action_logout.toString()
                QuickActionType.E_SALARY -> R.id.compose_quick_action_esalary.toString()
                QuickActionType.INSURANCE_SAVINGS -> R.id.compose_quick_action_insurance_savings.toString()
                QuickActionType.BOOST_PENSION_MANAGEMENT -> R.id.compose_quick_action_cydalia_boost.toString()
                QuickActionType.CURRENCY_CALCULATOR -> R.id.compose_quick_action_currency_calculator.toString()
                QuickActionType.INVESTOR_LINK -> R.id.compose_quick_action_cydalia_investor.toString()
                QuickActionType.PERSON_DIALOGEN -> R.id.compose_quick_action_persondialogen.toString()
                QuickActionType.SUPER_SEARCH -> R.id.compose_quick_action_search.toString()
                QuickActionType.MARKET_OVERVIEW -> R.id.compose_quick_action_market_overview.toString()
                // Each listed type has a fixed tag; a type added to QuickActionType without its
                // own branch would get its enum name as the tag through the else branch.
                QuickActionType.MONTHLY_SAVINGS -> R.id.compose_quick_action_monthly_savings.toString()
                // Never reached: the branches name every type, some by QuickActionType's other names.
                else -> quickAction.type.name
            },
        ).then(modifier),
        label = stringResource(quickAction.stringResource),
        backgroundColor = AppColors.primary,
        iconRes = quickAction.drawableResource,
        iconTint = if (quickAction.tintIconWithDefaultColor) null else Color.Unspecified,
        maxLines = Int.MAX_VALUE,
        onPress = { onQuickActionClicked(quickAction) },
    )
}
