/*
 * Builds the Compose content of a quick-actions sheet: a column with a header above a lazy grid of
 * quick action items. When isMoney is true the header is a title bar with a close button;
 * otherwise it is a plain centered title. The grid can end with an edit button.
 * QuickActionsContent passes its callbacks down unchanged to the title bar, the grid items and the
 * edit button, which call them when tapped. The grid's column layout depends on screen
 * orientation.
 */
@file:JvmName("QuickActionsSheetKt")

package app.quickactions4

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.quickactions.QuickAction
import app.quickactions.dimens.CloseIconSize
import app.quickactions.dimens.QuickActionsGridMinCellSize
import app.ui.button.pcdButton
import compose.theme.AppColors
import compose.theme.AppFonts
import compose.theme.AppTheme
import compose.theme.Dimens
import faq.model.common.uitoolkit.R
import nb.features.home.R as HomeR

@Composable
internal fun QuickActionsContent(
    quickActions: List<QuickAction>,
    isMoney: Boolean,
    isEditable: Boolean,
    onQuickActionClicked: (QuickAction) -> Unit,
    onCloseClicked: () -> Unit,
    onEditClicked: () -> Unit,
) {
    // The nested scroll interop connection links the grid's scrolling to the nested scrolling of
    // the View hierarchy that hosts this composable.
    Column(
        modifier = Modifier
            .padding(horizontal = Dimens.widthSpacing32)
            .nestedScroll(rememberNestedScrollInteropConnection()),
    ) {
        // Only the isMoney variant shows a close button; the other header has just a title and a
        // divider.
        if (isMoney) {
            QuickActionsTitleBar(onCloseClicked = onCloseClicked)
        } else {
            QuickActionsHeader()
        }
        // isEditable and the two callbacks are passed by position, so their order must match
        // QuickActionsList's parameter order.
        QuickActionsList(quickActions = quickActions, isEditable, onQuickActionClicked, onEditClicked)
    }
}

@Composable
internal fun QuickActionsList(
    quickActions: List<QuickAction>,
    isEditable: Boolean,
    onQuickActionClicked: (QuickAction) -> Unit,
    onEditClicked: () -> Unit,
) {
    // isScrollable is true only in portrait; every other orientation value, including undefined,
    // takes the adaptive column branch.
    val isScrollable = LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT
    // Keep the grid clear of the system bars and the display cutout at the sides and the bottom
    val bottomInsets = WindowInsets.systemBars
        .union(WindowInsets.displayCutout)
        .only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom)
        .asPaddingValues()
    // Passing the insets as contentPadding pads the scrolling content rather than the grid itself,
    // so the last row can still scroll clear of the bars.
    LazyVerticalGrid(
        // Fixed columns in portrait, adaptive columns otherwise
        columns = if (isScrollable) {
            // Portrait always uses four columns; for example, nine actions fill two full rows and
            // one cell of a third, and any edit item takes the next cell of that third row.
            GridCells.Fixed(4)
        } else {
            // Fits as many columns as the width allows, each at least QuickActionsGridMinCellSize
            // wide, and shares the leftover width among them.
            GridCells.Adaptive(minSize = QuickActionsGridMinCellSize)
        },
        modifier = Modifier
            .testTag(HomeR.id.compose_quick_actions_bottom_sheet.toString()),
        contentPadding = bottomInsets,
    ) {
        // No key is given, so each item is identified by its position in the list.
        items(quickActions) { quickAction ->
            QuickActionItem(quickAction = quickAction, onQuickActionClicked = onQuickActionClicked)
        }
        // The edit item takes one ordinary cell after the last action, not a full-width row,
        // because no span is set.
        if (isEditable) {
            item {
                EditButtonItem(onClick = onEditClicked)
            }
        }
    }
}

@Composable
internal fun QuickActionsHeader() = Column {
    Spacer(modifier = Modifier.height(Dimens.heightSpacing8))
    Text(
        text = stringResource(R.string.MoneyTab_QuickActions_Widget),
        modifier = Modifier
            .fillMaxWidth()
            .testTag(HomeR.id.compose_quick_actions_bottom_sheet_header.toString()),
        color = AppColors.mainContentTypography.primary,
        fontSize = Dimens.titleTextSize20,
        fontWeight = FontWeight.Bold,
        fontFamily = AppFonts.heading,
        textAlign = TextAlign.Center,
    )
    Spacer(modifier = Modifier.height(Dimens.heightSpacing8))
    Divider()
}

@Composable
internal fun QuickActionsTitleBar(onCloseClicked: () -> Unit) = Column {
    Spacer(modifier = Modifier.height(Dimens.heightSpacing8))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimens.heightSpacing6, end = Dimens.heightSpacing6),
    ) {
        Text(
            text = stringResource(R.string.MoneyTab_QuickActions_Widget),
            modifier = Modifier
                .weight(1f)
                .testTag(HomeR.id.compose_quick_actions_bottom_sheet_header.toString()),
            color = AppColors.mainContentTypography.primary,
            fontSize = Dimens.titleTextSize20,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.heading,
            textAlign = TextAlign.Center,
        )
        CloseButton(onClick = { onCloseClicked() })
    }
    Spacer(modifier = Modifier.height(Dimens.heightSpacing8))
    Divider()
}

@Composable
internal fun CloseButton(onClick: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.Center,
    ) {
        // The image is CloseIconSize on both axes, and clickable comes after the size modifiers,
        // so the tap area is that square; ContentScale.Inside never scales the drawable up beyond
        // its own size.
        Image(
            painter = painterResource(id = R.drawable.uitk_close_big),
            contentDescription = stringResource(id = R.string.G_Close),
            modifier = Modifier
                .width(CloseIconSize)
                .height(CloseIconSize)
                .clickable { onClick() },
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(AppColors.skyTint.medium),
        )
    }
}

@Composable
internal fun EditButtonItem(onClick: () -> Unit) {
    // The remembered source keeps one instance across recompositions; it is handed to pcdButton
    // and also read here, so presses it records switch the icon and the text to the lighter tint.
    val interactionSource = remember { MutableInteractionSource() }
    val isButtonPressed by interactionSource.collectIsPressedAsState()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = Dimens.heightSpacing6,
                bottom = Dimens.heightSpacing12,
            )
            .pcdButton(interactionSource = interactionSource, onClick = onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.edit),
            contentDescription = null,
            modifier = Modifier
                .padding(end = Dimens.widthSpacing32)
                .size(Dimens.iconSizeMedium),
            tint = if (isButtonPressed) {
                AppColors.skyTint.mediumLight
            } else {
                AppColors.skyTint.medium
            },
        )
        Text(
            text = stringResource(R.string.G_Edit),
            color = if (isButtonPressed) {
                AppColors.skyTint.mediumLight
            } else {
                AppColors.skyTint.medium
            },
            style = AppTheme.typography.textButtonPrimary,
        )
    }
}
