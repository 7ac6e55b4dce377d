/*
 * Builds an onboarding screen with a scrollable block above a fixed action area. The scrollable
 * block holds an image, a headline, a description and three advantage rows. The action area holds
 * a "hide for a week" checkbox and two buttons. The checkbox value lives only as remembered local
 * state in AdvancedTradingGuidance. Each button passes that value to its own callback, leaving the
 * caller to decide what to do with it. AdvantageItem draws one advantage from the string resource
 * ids and test tags it is given. The image, the texts and the checkbox get test tags made by
 * turning resource id integers into strings.
 */
package app.home.trading

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.ui.button.ButtonAlignment
import app.ui.button.ButtonGroup
import app.ui.button.SelectionRow
import components.SelectionRowType
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.home.R
import compose.theme.AppColors
import compose.theme.ButtonTypography
import compose.theme.Dimens

/**
 * An advanced trading onboarding screen composable
 *
 * @param modifier for the composable
 * @param onGoToSavingsOverviewClicked ((Boolean)-> Unit) callback for go to savings overview
 * @param onGoToAdvancedTradingClicked ((Boolean)-> Unit) callback for go to advanced trading
 * */
@Composable
fun AdvancedTradingGuidance(
    modifier: Modifier,
    onGoToSavingsOverviewClicked: (Boolean) -> Unit,
    onGoToAdvancedTradingClicked: (Boolean) -> Unit,
) {
    // The state starts unchecked on first composition. Plain remember keeps it only while this
    // composable stays in composition. Nothing outside reads it except through the two button
    // callbacks.
    val isHideForWeekChecked = remember { mutableStateOf(false) }
    // The caller's modifier comes first in the chain, so this screen's full width and padding are
    // applied inside whatever size or position the caller sets.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.contentPadding, vertical = Dimens.screenVerticalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Scrollable content taking the remaining height above the actions
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Top image
            Image(
                painter = painterResource(R.drawable.advanced_trading_inst_icon),
                contentDescription = stringResource(UiToolkitR.string.Savings_Noi_Panel_Title),
                modifier = Modifier
                    .testTag(R.id.compose_advanced_trading_middle_page_image.toString()),
            )

            // Headline
            Text(
                text = stringResource(UiToolkitR.string.MoneyTab_Advanced_Trading_Guidance_Headline),
                color = AppColors.textPrimary(),
                style = TextStyle(
                    fontSize = Dimens.headlineFontSize,
                    fontWeight = FontWeight.Bold,
                    fontFamily = ButtonTypography.headlineFontFamily,
                ),
                modifier = Modifier
                    .padding(vertical = Dimens.elementSpacing)
                    .testTag(R.id.compose_advanced_trading_middle_page_headline.toString()),
            )

            // Description
            Text(
                text = stringResource(UiToolkitR.string.MoneyTab_Advanced_Trading_Guidance_Description),
                color = AppColors.textPrimary(),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = Dimens.bodyFontSize,
                    fontFamily = ButtonTypography.bodyFontFamily,
                ),
                modifier = Modifier
                    .padding(
                        start = Dimens.elementSpacing,
                        top = Dimens.elementSpacing,
                        end = Dimens.elementSpacing,
                        bottom = Dimens.contentPadding,
                    )
                    .testTag(R.id.compose_advanced_trading_middle_page_description.toString()),
            )

            // Each advantage row gets its own pair of tags, so a test can find the headline and
            // the description of each row separately. The three calls differ only in which
            // resources and tags they pass.
            AdvantageItem(
                UiToolkitR.string.MoneyTab_Advanced_Trading_Guidance_Advantage_One_Headline,
                UiToolkitR.string.MoneyTab_Advanced_Trading_Guidance_Advantage_One_Desc,
                R.id.compose_advanced_trading_middle_page_advantage_one.toString(),
                R.id.compose_advanced_trading_middle_page_advantage_one_description.toString(),
            )
            AdvantageItem(
                UiToolkitR.string.MoneyTab_Advanced_Trading_Guidance_Advantage_Two_Headline,
                UiToolkitR.string.MoneyTab_Advanced_Trading_Guidance_Advantage_Two_Desc,
                R.id.compose_advanced_trading_middle_page_advantage_two.toString(),
                R.id.compose_advanced_trading_middle_page_advantage_two_description.toString(),
            )
            AdvantageItem(
                UiToolkitR.string.MoneyTab_Advanced_Trading_Guidance_Advantage_Three_Headline,
                UiToolkitR.string.MoneyTab_Advanced_Trading_Guidance_Advantage_Three_Desc,
                R.id.compose_advanced_trading_middle_page_advantage_three.toString(),
                R.id.compose_advanced_trading_middle_page_advantage_three_description.toString(),
            )
        }

        // This action column has no weight, so it takes only its natural height. The weighted
        // scroll column above gets whatever height is left. Long advantage text therefore scrolls,
        // while the checkbox and buttons stay pinned at the bottom.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The checkbox shows isHideForWeekChecked.value, and each click flips that value.
            // Writing the state triggers recomposition, which redraws the row with the new checked
            // value. For example, two clicks return it to false.
            SelectionRow(
                modifier = Modifier
                    .padding(Dimens.contentPadding)
                    .testTag(R.id.compose_advanced_trading_middle_page_hide_for_week_checkbox.toString()),
                background = Color.Transparent,
                title = stringResource(UiToolkitR.string.MoneyTab_Advanced_Trading_Guidance_Hide_For_Week),
                type = SelectionRowType.VIEW_WITH_CHECKBOX,
                checked = isHideForWeekChecked.value,
                onClick = {
                    isHideForWeekChecked.value = !isHideForWeekChecked.value
                },
            )

            // Both labels are resolved here in the composable body and handed to the button group
            // as plain strings.
            val savingsLabel = stringResource(UiToolkitR.string.MoneyTab_Advanced_Trading_Guidance_Go_To_Savings)
            val noiLabel = stringResource(UiToolkitR.string.MoneyTab_Advanced_Trading_Guidance_Go_To_Noi)
            // The buttons are full width and left aligned, with the savings action placed before
            // the advanced trading action.
            ButtonGroup(
                fillMaxWidth = true,
                alignment = ButtonAlignment.Left,
            ) {
                // The lambda reads the state when the button is clicked, not when it is composed.
                // So the callback gets the checkbox value at that moment, for example true after a
                // single click.
                primaryButton(savingsLabel) { onGoToSavingsOverviewClicked(isHideForWeekChecked.value) }
                // This mirrors the savings button, so both paths report the same checkbox value to
                // their own callback.
                secondaryButton(noiLabel) { onGoToAdvancedTradingClicked(isHideForWeekChecked.value) }
            }
        }
    }
}

/**
 * A row with the advantage icon, a headline and a description, each text tagged for tests.
 */
@Composable
fun AdvantageItem(
    @StringRes titleResId: Int,
    @StringRes descResId: Int,
    titleTag: String,
    descTag: String,
) {
    // Padding is applied before fillMaxWidth, so the row spans the available width minus
    // contentPadding on each side. Each row also gets itemVerticalPadding above and below, which
    // spaces consecutive advantages apart.
    Row(
        modifier = Modifier
            .padding(
                start = Dimens.contentPadding,
                top = Dimens.itemVerticalPadding,
                end = Dimens.contentPadding,
                bottom = Dimens.itemVerticalPadding,
            )
            .fillMaxWidth(),
    ) {
        // The icon is decorative, so its content description is null. Every advantage row uses the
        // same drawable, tinted with the primary icon colour, at a fixed size with spacing before
        // the text.
        Icon(
            painter = painterResource(R.drawable.advanced_trading_advantage_icon),
            contentDescription = null,
            modifier = Modifier
                .padding(end = Dimens.elementSpacing)
                .size(Dimens.advantageIconSize),
            tint = AppColors.iconPrimary(),
        )
        // The texts stack in a column beside the icon, so a long title or description wraps within
        // the remaining width instead of pushing the icon.
        Column {
            // The title uses bold text at the title size. Its tag comes from the caller, so tests
            // can tell rows apart.
            Text(
                text = stringResource(titleResId),
                color = AppColors.textPrimary(),
                style = TextStyle(
                    fontSize = Dimens.titleFontSize,
                    fontWeight = FontWeight.Bold,
                    fontFamily = ButtonTypography.bodyFontFamily,
                ),
                modifier = Modifier.testTag(titleTag),
            )
            // The description uses the regular body size and weight under the title, tagged with
            // the caller's description tag.
            Text(
                text = stringResource(descResId),
                color = AppColors.textPrimary(),
                style = TextStyle(
                    fontSize = Dimens.bodyFontSize,
                    fontFamily = ButtonTypography.bodyFontFamily,
                ),
                modifier = Modifier.testTag(descTag),
            )
        }
    }
}
