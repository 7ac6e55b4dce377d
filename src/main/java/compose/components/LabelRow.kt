package compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens

/**
 * A list row: the optional [icon], then [label] taking the rest of the width, then the optional
 * [trailingIcon].
 */
@Composable
fun addLabelRow(
    modifier: Modifier = Modifier,
    label: String,
    icon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = Dimens.contentPadding, vertical = Dimens.itemVerticalPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (icon != null) {
            Box { icon() }
            Spacer(Modifier.width(Dimens.iconTextSpacing))
        }
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = AppColors.textPrimary(),
            style = AppTypography.body
        )
        if (trailingIcon != null) {
            Box { trailingIcon() }
        }
    }
}

/** [text] over the optional [secondaryText], as a title and its description. */
@Composable
fun composeTextPair(
    modifier: Modifier = Modifier,
    text: String,
    secondaryText: String? = null,
) {
    androidx.compose.foundation.layout.Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = Dimens.contentPadding, vertical = Dimens.itemVerticalPadding)
    ) {
        Text(text = text, color = AppColors.textPrimary(), style = AppTypography.title)
        if (secondaryText != null) {
            Text(text = secondaryText, color = AppColors.textSecondary(), style = AppTypography.bodySmall)
        }
    }
}

/** Empty content of the size that [modifier] gives it, as a gap between sections. */
@Composable
fun renderContent(modifier: Modifier = Modifier) {
    Spacer(modifier = modifier)
}
