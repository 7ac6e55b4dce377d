/*
 * Renders a list row with a leading slot, optional title, subtitle and description, and an
 * optional dismiss button, keeping a three-state selection local to the composition. The selection
 * starts unset, so no checkbox appears until the description row is first tapped; that tap sets it
 * true and reveals the checkbox. Later taps on the row or the checkbox toggle it.
 * onDescriptionClick gets the new value after each description tap, and onDismiss gets whether the
 * selection is currently true, with unset counting as false.
 */
package app.ui.button

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import compose.theme.AppColors
import compose.theme.AppFonts
import compose.theme.AppTypography
import compose.theme.Dimens

/**
 * descriptionColor is used only when descriptionIconRes is null, and descriptionEmphasized only
 * when it is non-null. Changing the checkbox directly does not call onDescriptionClick.
 */
@Composable
fun SwitchListItem(
    leading: @Composable ColumnScope.() -> Unit,
    title: String?,
    subtitle: String?,
    description: String?,
    onDescriptionClick: (Boolean) -> Unit,
    descriptionIconRes: Int?,
    descriptionEmphasized: Boolean,
    descriptionColor: Color,
    onDismiss: ((Boolean) -> Unit)?,
    dismissTint: Color,
) {

    // Stays null until a value is set; the checkbox is only shown once it has one
    val selected = remember { mutableStateOf<Boolean?>(null) }

    // The minimum height keeps the row at Dimens.minItemHeight even when title, subtitle and
    // description are all null.
    Row(
        Modifier
            .heightIn(min = Dimens.minItemHeight)
    ) {
        // This column is pinned to the top of the row, so the checkbox appears under the leading
        // content rather than centered beside the text.
        Column(
            Modifier
                .align(Alignment.Top)
        ) {
            leading()
            // Copying the state into a local lets Kotlin smart-cast it to a non-null Boolean,
            // which the Checkbox needs.
            val checked = selected.value
            if (checked != null) {
                Checkbox(
                    checked = checked,
                    onCheckedChange = { selected.value = it },
                    modifier = Modifier.align(Alignment.Start)
                )
            }
        }
        // weight(1f) gives the text column all the width left after the leading column and the
        // dismiss button.
        Column(
            Modifier
                .padding(vertical = Dimens.paddingVertical)
                .weight(1f)
                .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing)
        ) {

            if (title != null) {
                Text(
                    text = title,
                    modifier = Modifier.padding(start = Dimens.paddingHorizontal, end = Dimens.paddingHorizontal),
                    color = AppColors.textPrimary(),
                    style = AppTypography.itemTitle,
                )
            }
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(start = Dimens.paddingHorizontal, end = Dimens.paddingHorizontal),
                    color = AppColors.textPrimary(),
                    style = AppTypography.itemSubtitle,
                )
            }

            // The whole description row, icon or text included, is the click target, at least
            // Dimens.minClickableHeight tall.
            if (description != null) {
                Row(
                    Modifier
                        .padding(top = Dimens.itemSpacing)
                        .heightIn(min = Dimens.minClickableHeight)
                        .clickable {
                            // Both null and false become true, and true becomes false, so
                            // successive taps from the start go null, true, false, true.
                            val value = selected.value != true
                            selected.value = value
                            // The state is written before the callback runs, so the callback gets
                            // the same value the checkbox will show.
                            onDescriptionClick(value)
                        },
                    horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // With an icon the description is drawn by DescriptionLabel; without one it is
                    // plain text in descriptionColor.
                    if (descriptionIconRes != null) {
                        DescriptionLabel(
                            modifier = Modifier.padding(start = Dimens.paddingHorizontal),
                            text = description,
                            iconRes = descriptionIconRes,
                            emphasized = descriptionEmphasized,
                        )
                    } else {
                        Text(
                            text = description,
                            modifier = Modifier.padding(start = Dimens.paddingHorizontal),
                            color = descriptionColor,
                            style = TextStyle(
                                fontSize = Dimens.linkTextSize,
                                fontWeight = FontWeight.Medium,
                                fontFamily = AppFonts.primary,
                            ),
                        )
                    }
                }
            }
        }
        // Before any tap the selection is null, so dismissing then passes false.
        if (onDismiss != null) {
            IconButton(
                onClick = { onDismiss(selected.value == true) }
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null,
                    tint = dismissTint
                )
            }
        }
    }
}
