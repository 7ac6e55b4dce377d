package com.cydalia.ncc

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import app.ui.button.Button
import app.ui.button.ButtonStyle
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens

/**
 * The NCC call-to-action card in its Compose form: an illustration ([imageVector], a drawable id),
 * an optional small [heading], the [primaryText] title and the [secondaryText] body, then the
 * primary action button ([actionText], with the [forwardArrowImage] icon after the text, running
 * [onActionClick]) and a flat [cancel] button running [onCancelClick]. With [onExpandToggle] set,
 * tapping the title calls it; null leaves the title inert.
 */
@Composable
fun NccButton(
    imageVector: Int,
    primaryText: String,
    heading: String?,
    secondaryText: String,
    actionText: String,
    forwardArrowImage: Int,
    onActionClick: () -> Unit,
    cancel: String,
    onCancelClick: () -> Unit,
    onExpandToggle: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(vertical = Dimens.spacing),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing2),
    ) {
        Image(painter = painterResource(imageVector), contentDescription = null)
        if (heading != null) {
            Text(text = heading, style = AppTypography.caption, color = AppColors.textSecondary)
        }
        val titleModifier = if (onExpandToggle != null) Modifier.clickable(onClick = onExpandToggle) else Modifier
        Text(
            text = primaryText,
            style = AppTypography.heading,
            color = AppColors.textPrimary,
            modifier = titleModifier.semantics { heading() },
        )
        Text(text = secondaryText, style = AppTypography.body, color = AppColors.textPrimary)
        Button(
            style = ButtonStyle.Primary,
            text = actionText,
            iconRes = forwardArrowImage,
            onClick = onActionClick,
        )
        Button(
            style = ButtonStyle.Flat,
            text = cancel,
            onClick = onCancelClick,
        )
    }
}
