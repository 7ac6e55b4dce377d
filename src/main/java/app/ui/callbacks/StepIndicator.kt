/*
 * Draws a three-step progress header: a row of three colored bars and, under it, a step counter
 * next to the page name. The bar colors come from comparing stepIndex with each bar's position, so
 * bars before the current step, the current step and later steps look different. The label row is
 * focusable and registered with the given FocusRequester, so a caller can move focus to it. Its
 * semantics merge the children and set a content description through MultiActionFunction1 case 0,
 * built from the localized step string.
 */
package app.ui.callbacks

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.cydalia.ncc.R as NccR
import compose.theme.AppColors
import compose.theme.AppTheme
import compose.theme.AppTypography
import compose.theme.Dimens
import app.util.ComposeUtils
import faq.model.common.uitoolkit.R

@Composable
public fun StepIndicator(stepIndex: Int, selectedPageName: String, focusRequester: FocusRequester = FocusRequester()) {
  // The trailing comma separates the step phrase from the merged text that follows when it is read
  // as one description.
  val text: String = stringResource(NccR.string.ncc_step, stepIndex.toString()) + ","
  AppTheme(false) {
        val largePadding: Dp = Dimens.paddingLarge
        Column(
            modifier = Modifier.background(AppColors.background)
                .fillMaxWidth(1.0F)
                .wrapContentHeight()
                .padding(
                    horizontal = Dimens.paddingMedium,
                    vertical = Dimens.paddingSmall
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The step count is fixed at three here and in the counter below. stepIndex 0
                // colors every bar as upcoming, and stepIndex 4 or higher colors every bar as
                // completed.
                for (segment in 1..3) {
                    val upcomingColor: Color = ComposeUtils.selectThemeColorInverse(AppColors.primary, AppColors.onPrimary)
                    val currentColor: Color = ComposeUtils.selectThemeColorInverse(AppColors.surface, AppColors.onSurface)
                    val disabledColor: Color = AppColors.disabled
                    // Both arguments are the disabled color, so completed bars get the disabled
                    // color whichever argument is chosen.
                    val completedColor: Color = ComposeUtils.selectThemeColorInverse(disabledColor, disabledColor)
                    // Segments before the current step, the current step and later steps each get their own color.
                    val color: Color = if (stepIndex > segment) {
                        completedColor
                    } else if (stepIndex >= segment) {
                        currentColor
                    } else {
                        upcomingColor
                    }
                    // weight(1.0F) splits the row width evenly among the three bars, and each bar
                    // is as tall as the large padding.
                    Box(
                        modifier = Modifier.padding(horizontal = largePadding)
                            .weight(1.0F)
                            .height(largePadding)
                            .clip(RoundedCornerShape(StepIndicatorDefaults.cornerSize))
                            .background(color),
                        contentAlignment = Alignment.TopStart,
                        propagateMinConstraints = false
                    ) {
                    }
                }
            }
            Box(
                modifier = Modifier.padding(start = largePadding, top = Dimens.paddingMedium)
                    .wrapContentHeight(),
                contentAlignment = Alignment.TopStart,
                propagateMinConstraints = false
            ) {
                // Focus and semantics sit on this row, so one focus stop covers both texts.
                Row(
                    modifier = Modifier.focusRequester(focusRequester)
                        .focusable(true, null)
                        .semantics(true, remember(text) {
                            // remember keyed on text rebuilds the callback only when the step text
                            // changes; the cast works because the function is invoked with the
                            // semantics receiver as its single argument.
                            MultiActionFunction1(0, text)
                        } as SemanticsPropertyReceiver.() -> Unit),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The counter always shows the total as 3, matching the number of bars above.
                    Text(
                        text = stringResource(
                            R.string.G_StepCounter,
                            stepIndex.toString(),
                            3.toString()
                        ),
                        modifier = Modifier.padding(end = largePadding)
                            .align(Alignment.CenterVertically),
                        style = AppTypography.caption.merge(
                            TextStyle(color = AppColors.onBackground)
                        )
                    )
                    // The page name is shown as passed, with the secondary text color.
                    Text(
                        text = selectedPageName,
                        modifier = Modifier.align(Alignment.CenterVertically),
                        style = AppTypography.body.merge(
                            TextStyle(color = AppColors.textSecondary)
                        )
                    )
                }
            }
        }
    }
}
