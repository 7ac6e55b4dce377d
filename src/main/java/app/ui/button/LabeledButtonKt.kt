/*
 * Draws a tappable control made of a filled, bordered circle holding an icon, with a centred text
 * label below it. The whole column, label included, receives the click and is merged into one
 * accessibility node. The column's own press indication is turned off, and the same interaction
 * source drives a ripple drawn only inside the circle. As a result, a press anywhere on the
 * control ripples just the circle.
 */
package app.ui.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import compose.theme.AppColors
import compose.theme.ButtonTypography
import compose.theme.Dimens

@Composable
@JvmName("labeledButton")
fun labeledButton(
    modifier: Modifier,
    label: String,
    backgroundColor: Color,
    iconRes: Int,
    iconTint: Color? = null,
    maxLines: Int = 2,
    onPress: () -> Unit
) {
    // Shared by the column's clickable and the circle's indication, so press state from the whole
    // control reaches the circle's ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Icon and label are exposed as a single accessibility node
    val base = modifier.semantics(mergeDescendants = true) { }
    // Remembered with onPress as key, so the wrapper lambda is rebuilt only when onPress changes.
    val click = remember(onPress) { { onPress() } }
    // With indication null, the column draws no press feedback of its own; the circle's ripple is
    // the only visible response.
    val clickable = base.clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = click
    )
    // A null iconTint falls back to the theme's default tint.
    val resolvedTint = iconTint ?: AppColors.defaultIconTint
    Column(
        modifier = clickable,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val spec = BorderStroke(Dimens.borderWidth, AppColors.borderColor)

        // Padding comes before size, so the circle keeps buttonSize with spacing outside it. Clip
        // comes before the ripple, so the ripple stays within the circle.
        Box(
            modifier = Modifier
                .padding(Dimens.buttonPadding)
                .size(Dimens.buttonSize)
                .clip(CircleShape)
                .border(spec, CircleShape)
                .background(backgroundColor, CircleShape)
                .indication(interactionSource, ripple(color = AppColors.rippleColor)),
            contentAlignment = Alignment.Center
        ) {
            // No content description is set, since the label text is merged into the same node and
            // names the control.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(Dimens.iconSize),
                tint = resolvedTint
            )
        }

        val textStyleBase = ButtonTypography.labelFontFamily
        // Labels longer than maxLines lines, which defaults to 2, are cut off with an ellipsis.
        Text(
            text = label,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            style = TextStyle(
                color = AppColors.textColor(),
                fontSize = Dimens.labelFontSize,
                fontFamily = textStyleBase,
                textAlign = TextAlign.Center
            )
        )
    }
}
