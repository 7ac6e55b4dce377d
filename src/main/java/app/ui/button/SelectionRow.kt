/*
 * Draws a full-width row of up to three text lines plus a selection indicator chosen by ViewStyle.
 * A checkbox goes before the text, while a toggle surface or a radio icon goes after it. The row
 * keeps its own checked state, seeded from checked and updated on each tap, and then calls onClick
 * without passing the new value. When onClick is null the row is not clickable, and the checkbox
 * and toggle indicators are told they are disabled.
 */
package app.ui.button

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import com.cydalia.ncc.R
import compose.theme.AppColors
import compose.theme.AppTheme
import compose.theme.AppTypography
import compose.theme.Dimens

/**
 * Selection row that shows text content with a selection indicator.
 * Supports checkbox, toggle, or radio button styles.
 */
@Composable
@JvmName("SelectionRow") // callable from Java (RangeLambda) despite its Color parameters
fun SelectionRow(
    modifier: Modifier = Modifier,
    background: Color = AppColors.background(),
    title: String? = null,
    titleColor: Color = AppColors.primaryText(),
    titleStyle: TextStyle = AppTypography.primaryTextStyle,
    subtitle: String? = null,
    subtitleColor: Color = AppColors.secondaryText(),
    subtitleStyle: TextStyle = AppTypography.secondaryTextStyle,
    description: String? = null,
    descriptionColor: Color = AppColors.primaryText(),
    descriptionStyle: TextStyle = AppTypography.primaryTextStyle,
    type: ViewStyle,
    checked: Boolean,
    onClick: (() -> Unit)?,
) {
    // Keyed on checked, so a changed value from the caller re-seeds the state; otherwise the local
    // value survives recomposition and saved-state restore. Example: the caller passes false and
    // the user taps, making isChecked true. If the caller later passes true, the key changes and
    // the state restarts at true.
    var isChecked by rememberSaveable(checked) { mutableStateOf(checked) }

    // With a null onClick no clickable is added, so the row has no click role and isChecked
    // changes only through a new checked value.
    val clickModifier = if (onClick != null) {
        Modifier.clickable(
            role = when (type) {
                // This when has no else branch, so it must cover every ViewStyle value; adding a
                // constant to ViewStyle requires a role here.
                ViewStyle.VIEW_WITH_CHECKBOX -> Role.Checkbox
                ViewStyle.VIEW_WITH_TOGGLE -> Role.Switch
                ViewStyle.VIEW_WITH_RADIO -> Role.RadioButton
            },
            onClick = {
                // A radio button only selects; the other indicators flip.
                isChecked = if (type == ViewStyle.VIEW_WITH_RADIO) true else !isChecked
                onClick()
            },
        )
    } else {
        Modifier
    }

    // Default parameter colors are evaluated at the call, before AppTheme(false) is entered, while
    // AppColors.iconTint() below is called inside it.
    AppTheme(false) {
        // Padding comes before the click modifier, so the vertical padding strips are not part of
        // the clickable area. The caller's modifier is applied last, to the content inside both.
        val rowModifier = Modifier
            .semantics { selected = isChecked }
            .fillMaxWidth()
            .background(background)
            .padding(top = Dimens.verticalPadding, bottom = Dimens.verticalPadding)
            .then(clickModifier)
            .then(modifier)

        Row(
            modifier = rowModifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only the checkbox style puts its indicator before the text.
            if (type == ViewStyle.VIEW_WITH_CHECKBOX) {
                TopicListView(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(end = Dimens.itemSpacing),
                    checked = isChecked,
                    enabled = onClick != null,
                )
            }

            // weight(1f) gives the text column all width left over by the indicators, so long text
            // wraps instead of pushing the trailing indicator out.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
            ) {
                // Each line appears only when non-null; with all three null the column is empty
                // but still fills the remaining width.
                title?.let {
                    Text(
                        text = it,
                        color = titleColor,
                        style = titleStyle,
                    )
                }
                subtitle?.let {
                    Text(
                        text = it,
                        color = subtitleColor,
                        style = subtitleStyle,
                    )
                }
                description?.let {
                    Text(
                        text = it,
                        color = descriptionColor,
                        style = descriptionStyle,
                    )
                }
            }

            when (type) {
                ViewStyle.VIEW_WITH_TOGGLE -> {
                    // Receives by position the modifier, isChecked and the enabled flag, then the
                    // current composer and 0.
                    CardSurfaceRenderer.renderCardSurface(
                        Modifier
                            .align(Alignment.CenterVertically)
                            .padding(start = Dimens.itemSpacing),
                        isChecked,
                        onClick != null,
                        currentComposer,
                        0,
                    )
                }
                ViewStyle.VIEW_WITH_RADIO -> {
                    // contentDescription is null; the selected semantics on the row already report
                    // the state.
                    Icon(
                        painter = painterResource(
                            if (isChecked) {
                                R.drawable.ncc_select_checked
                            } else {
                                R.drawable.ncc_select_unchecked
                            },
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = Dimens.itemSpacing)
                            .size(Dimens.iconSize),
                        tint = AppColors.iconTint(),
                    )
                }
                else -> Unit
            }
        }
    }
}
