package app.ui.callbacks

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens
import faq.model.common.uitoolkit.R
import spacing.Gap

/**
 * The fixed items of the shared-account list that [ListFactory] (kind 0) builds around its rows:
 * a title, a description and a list header above the rows, and a footer below them.
 */
internal object ListSections {

    val title: @Composable LazyItemScope.() -> Unit = {
        Text(
            stringResource(R.string.PFM_HH_SharedAccounts_Title),
            style = AppTypography.header.merge(TextStyle(color = AppColors.text())),
        )
        Gap(modifier = Modifier.height(Dimens.spacing))
    }

    val description: @Composable LazyItemScope.() -> Unit = {
        Text(
            stringResource(R.string.PFM_HH_SharedAccounts_Description),
            style = AppTypography.body.merge(TextStyle(color = AppColors.text())),
        )
        Gap(modifier = Modifier.height(Dimens.spacing))
    }

    val listHeader: @Composable LazyItemScope.() -> Unit = {
        Text(
            stringResource(R.string.PFM_HH_SharedAccounts_ListHeader),
            style = AppTypography.subtitle.merge(TextStyle(color = AppColors.text())),
        )
    }

    val footer: @Composable LazyItemScope.() -> Unit = {
        Gap(modifier = Modifier.height(Dimens.spacing))
        Text(
            stringResource(R.string.PFM_HH_SharedAccounts_Footer),
            style = AppTypography.caption.merge(TextStyle(color = AppColors.secondaryText())),
        )
    }
}
