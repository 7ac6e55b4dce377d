/*
 * Defines the fixed rows that AccountScreenLambda kind 0 places around the account rows of the
 * split account list. SplitAccountItems keeps one lambda for each row, so the same instances are
 * passed to LazyListScope.item every time. Spacer heights come from Dimens, and texts come from
 * string resources, with the primary text color merged into a theme style.
 */
package app.ui.callbacks

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import spacing.AppSpacer
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens
import faq.model.common.uitoolkit.R

/**
 * Ends the list after the account rows. Its height is Dimens.bottomSpacing, while the other two
 * spacers use sectionSpacing.
 */
@Composable
internal fun LazyItemScope.SplitAccountSeparatorItem() =
    AppSpacer(
        Modifier
            .requiredHeight(Dimens.bottomSpacing)
    )

/**
 * merge keeps the rest of the title style and only replaces the color.
 */
@Composable
internal fun LazyItemScope.SplitAccountTitleItem() =
    Text(
        text = stringResource(R.string.PFM_HH_SplitAccount_Title),
        modifier = Modifier,
        style = AppTypography.title.merge(TextStyle(color = AppColors.primaryText())),
    )

@Composable
internal fun LazyItemScope.SplitAccountEntrySecondaryItem() =
    Text(
        text = stringResource(R.string.PFM_HH_SplitAccount_EntrySecondary),
        style = AppTypography.body.merge(TextStyle(color = AppColors.primaryText())),
        modifier = Modifier.padding(top = Dimens.textSpacing)
    )

/**
 * Same height as the footer spacer. It is the first item of the list, while the footer spacer is
 * the fourth, just before the account rows.
 */
@Composable
internal fun LazyItemScope.SplitAccountHeaderSpacerItem() =
    AppSpacer(
        Modifier
            .requiredHeight(Dimens.sectionSpacing)
    )

@Composable
internal fun LazyItemScope.SplitAccountFooterSpacerItem() =
    AppSpacer(
        Modifier
            .requiredHeight(Dimens.sectionSpacing)
    )

/**
 * These vals are built once, when the object is first used.
 */
object SplitAccountItems {

    val headerSpacerItem: @Composable LazyItemScope.() -> Unit = { SplitAccountHeaderSpacerItem() }
    val titleItem: @Composable LazyItemScope.() -> Unit = { SplitAccountTitleItem() }
    val entrySecondaryItem: @Composable LazyItemScope.() -> Unit = { SplitAccountEntrySecondaryItem() }
    val footerSpacerItem: @Composable LazyItemScope.() -> Unit = { SplitAccountFooterSpacerItem() }
    val separatorItem: @Composable LazyItemScope.() -> Unit = { SplitAccountSeparatorItem() }
}
