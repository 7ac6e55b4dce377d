/*
 * Draws a full-width, pill-shaped action button whose fill and label colours follow its pressed
 * and enabled state, and whose label shrinks until it fits. A second composable wraps the
 * subscriptions view in the app theme. Press state comes from one interaction source, which both
 * the click handler and the colour logic read.
 */
@file:JvmName("OnboardingButtonsKt")

package app.ui.callbacks

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import app.util.ComposeUtils
import compose.theme.AppColors
import compose.theme.AppTheme
import compose.theme.AppTypography
import compose.theme.Dimens

@Composable
fun ActionButton(
    enabled: Boolean,
    text: String,
    onClick: () -> Unit
) {
    // The click handler below uses this same source, so collectIsPressedAsState reports presses on
    // this button.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Kept in remembered state so a font size reduced in onTextLayout survives recomposition and
    // is applied again on the next layout.
    var textStyle by remember { mutableStateOf(AppTypography.button) }

    val horizontalMargin = Dimens.spacingMedium
    // A 50 percent corner radius gives fully rounded ends.
    val borderShape = RoundedCornerShape(50)

    val pressedColor = ComposeUtils.selectThemeColor(AppColors.primaryDark, AppColors.primary)
    // Pressed takes priority over enabled, so a press always shows pressedColor. With indication
    // set to null, this colour change is the only press feedback.
    val buttonColor = when {
        isPressed -> pressedColor
        enabled -> ComposeUtils.selectThemeColor(AppColors.primary, AppColors.primaryLight)
        else -> ComposeUtils.selectThemeColor(AppColors.buttonDisabled, AppColors.buttonDisabled)
    }

    // Modifier order matters: padding comes before height and clickable, so the margin lies
    // outside both the clickable area and the clipped background, and the drawn button is
    // buttonHeight tall.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontalMargin)
            .height(Dimens.buttonHeight)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = onClick
            )
            .clip(borderShape)
            .background(color = buttonColor)
            .semantics {
                if (!enabled) disabled()
            }
    ) {
        val enabledTextColor = ComposeUtils.selectThemeColor(AppColors.onPrimary, AppColors.onPrimaryDark)
        val textColor = when {
            isPressed -> AppColors.onPrimary
            enabled -> enabledTextColor
            else -> AppColors.disabledContent()
        }

        Text(
            text = text,
            modifier = Modifier
                .padding(horizontalMargin)
                .align(Alignment.Center),
            color = textColor,
            onTextLayout = { layoutResult ->
                // Shrink the label while it does not fit on the button
                if (layoutResult.hasVisualOverflow) {
                    // Each overflowing layout cuts the size by 10 percent, and the state write
                    // triggers another layout, so 20sp becomes 18sp, then 16.2sp, until the text
                    // no longer overflows.
                    textStyle = textStyle.copy(fontSize = textStyle.fontSize * 0.9f)
                }
            },
            style = textStyle
        )
    }
}

@Composable
fun ClickableContent(selectedId: Int, clickListener: (clickedId: Int) -> Unit) {
    AppTheme(false) {
        Column {
            SubscriptionsView(selectedId, clickListener)
        }
    }
}
