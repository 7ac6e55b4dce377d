/*
 * Builds the Compose views for a quick-actions widget: a header with a title and a "show all"
 * link, a row of quick action buttons, and an optional edit card. QuickActionsWidget is the entry
 * point; it composes WidgetTitle, ShowAllButton, one QuickActionButton per action and, when
 * showEditCard is true, EditCard. Clicks are passed out to the caller through callbacks. The only
 * state held here is EditCard's visibility flag and the press interaction sources that switch text
 * colors while a control is held.
 */
package app.quickactions4

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.quickactions.QuickAction
import compose.dimens.IconDimens
import compose.theme.AppColors
import compose.theme.AppFonts
import compose.theme.AppTheme
import compose.theme.Dimens
import faq.model.common.uitoolkit.R as UiToolkitResources

/**
 * This object houses all the composable views of quickactions.
 */
object QuickActionsViews {
    /**
     * Shows a row with an edit icon, a description with a tappable action text below it, and a
     * close icon; the visibility flag lives in remember, so it is kept across recompositions but
     * starts as true again if the card leaves the composition and returns.
     */
    @Composable
    fun EditCard(onEditClicked: () -> Unit, onCloseClicked: () -> Unit) {
        var visible: Boolean by remember { mutableStateOf(value = true) }

        // Once closed, the card emits nothing even though the caller may still pass showEditCard
        // as true, so the hiding is purely local.
        if (!visible) return
        val padding = Dimens.padding
        val corner = Dimens.cornerPadding
        // The four-argument padding is start, top, end, bottom, so the card gets cornerPadding
        // horizontally and padding vertically.
        Row(
            modifier = Modifier
                .padding(corner, padding, corner, padding)
                .fillMaxWidth()
        ) {
            // A null contentDescription makes accessibility services skip this icon.
            Icon(
                painter = painterResource(id = UiToolkitResources.drawable.edit),
                contentDescription = null,
                modifier = Modifier.size(Dimens.iconSize),
                tint = AppColors.icon
            )
            // weight(1f) lets the text column take all the width left between the two fixed-size
            // icons.
            Column(modifier = Modifier.weight(1f)) {
                // The same interaction source is given to the clickable text below, so its pressed
                // state drives the text color; the ripple is turned off with indication = null, so
                // the color change is the only press feedback.
                val interactionSource = remember { MutableInteractionSource() }
                val pressed by interactionSource.collectIsPressedAsState()
                Text(
                    text = stringResource(id = UiToolkitResources.string.Guidance_MoneyTab_QuickActions_Edit),
                    modifier = Modifier
                        .padding(horizontal = padding)
                        .fillMaxWidth(),
                    color = AppColors.text,
                    fontSize = Dimens.descriptionTextSize,
                    fontWeight = FontWeight.Light,
                    fontFamily = AppFonts.fontFamily,
                    textAlign = TextAlign.Start
                )
                // Tapping this text calls onEditClicked, which QuickActionsWidget wires to its
                // onSetUpClicked.
                Text(
                    text = stringResource(id = UiToolkitResources.string.Guidance_MoneyTab_QuickActions_Edit_Button),
                    modifier = Modifier
                        .padding(start = padding, top = corner)
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = { onEditClicked() }
                        ),
                    color = if (pressed) AppColors.iconPressed else AppColors.icon,
                    fontSize = Dimens.actionTextSize,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.fontFamily
                )
            }
            // The second positional argument is the content description, so this icon is announced
            // by screen readers; its click runs the caller's callback first and then hides the
            // card.
            Icon(
                painter = painterResource(id = com.cydalia.ncc.R.drawable.ncc_close),
                stringResource(id = com.cydalia.ncc.R.string.ncc_close_alert),
                modifier = Modifier
                    .size(IconDimens.closeIconSize)
                    .clickable(onClick = {
                        onCloseClicked()
                        // The card stays hidden for the rest of this composition once closed.
                        visible = false
                    }),
                tint = AppColors.icon
            )
        }
    }

    /**
     * Uses the same pressed-color pattern as EditCard, with the ripple turned off; TextAlign.End
     * together with the end padding places the text at the right edge of its column.
     */
    @Composable
    fun ShowAllButton(onShowAllClicked: () -> Unit) {
        val interactionSource = remember { MutableInteractionSource() }
        val pressed by interactionSource.collectIsPressedAsState()
        // The test tag is the integer resource id converted to a string, not the resource's name.
        Text(
            text = stringResource(id = faq.model.common.uitoolkit.R.string.G_Show_All),
            modifier = Modifier
                .padding(top = Dimens.padding, end = Dimens.cornerPadding)
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { onShowAllClicked() }
                ).testTag(
                    nb.features.home.R.id.compose_quick_actions_show_all.toString()
                ),
            color = if (pressed) AppColors.iconPressed else AppColors.icon,
            fontSize = Dimens.actionTextSize,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.fontFamily,
            textAlign = TextAlign.End
        )
    }

    /**
     * The heading semantics let screen readers jump to this title as a section heading.
     */
    @Composable
    fun WidgetTitle() {
        Text(
            text = stringResource(id = UiToolkitResources.string.MoneyTab_QuickActions_Widget),
            modifier = Modifier
                .padding(start = Dimens.cornerPadding, top = Dimens.padding)
                .fillMaxWidth()
                .semantics { heading() },
            color = AppColors.text,
            fontSize = Dimens.actionTextSize,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.fontFamily,
            textAlign = TextAlign.Start
        )
    }

    /**
     * Callers supply the actions to show and whether the edit card appears; every user interaction
     * is reported back through the four callbacks.
     */
    @Composable
    fun QuickActionsWidget(
        quickActions: List<QuickAction>,
        showEditCard: Boolean,
        onQuickActionClicked: (QuickAction) -> Unit,
        onShowAllClicked: () -> Unit,
        onSetUpClicked: () -> Unit,
        onCloseClicked: () -> Unit,
    ) {
        // Forces the light theme whatever the system setting.
        AppTheme(darkTheme = false) {
            // Padding comes before clip and background, so it acts as an outer margin and the
            // rounded background is drawn only inside it; clip must come before background or the
            // corners would not be rounded.
            Column(
                modifier = Modifier
                    .defaultMinSize(minHeight = Dimens.widgetMinHeight)
                    .padding(start = Dimens.widgetStartPadding, end = Dimens.padding, bottom = Dimens.padding)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(Dimens.widgetCornerRadius))
                    .background(AppColors.background)
                    .testTag(nb.features.home.R.id.compose_quick_actions_widget.toString())
            ) {
                // The title and the show-all link each get half the header width.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = Dimens.padding)
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        WidgetTitle()
                    }
                    Column(modifier = Modifier.weight(1f)) {
                        ShowAllButton { onShowAllClicked() }
                    }
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center
                ) {
                    // Every button gets an equal weight, so for example three actions each take a
                    // third of the row; an empty list leaves the row empty.
                    quickActions.forEach {
                        QuickActionButton(
                            modifier = Modifier.weight(1f),
                            quickAction = it,
                            onQuickActionClicked = onQuickActionClicked
                        )
                    }
                }
                // The edit callback of EditCard is wired to onSetUpClicked.
                if (showEditCard) {
                    EditCard(onSetUpClicked, onCloseClicked)
                }
            }
        }
    }
}
