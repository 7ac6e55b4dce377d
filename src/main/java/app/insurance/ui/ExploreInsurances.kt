/*
 * Renders a padded icon-button card with a fixed insurance title, a message chosen by the caller
 * and an explore action, and forwards taps to the supplied callback.
 */
package app.insurance.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.button.ButtonLayouts
import compose.theme.Dimens
import faq.model.common.uitoolkit.R
import nb.features.insurance.R as InsuranceResources

@Composable
internal fun ExploreInsurances(
    @StringRes messageResId: Int,
    onExploreInsurancesClicked: () -> Unit,
) {
    // Title and action text always come from the shared toolkit strings, so the body text set by
    // messageResId is the only part that differs between callers.
    ButtonLayouts.iconButton(
        title = stringResource(R.string.Insurances_InsurancesSelnovik),
        text = stringResource(messageResId),
        actionText = stringResource(R.string.Selnovik_ExploreInsurances),
        icon = InsuranceResources.drawable.insurances,
        modifier = Modifier
            .padding(start = Dimens.horizontalPadding, end = Dimens.horizontalPadding, bottom = Dimens.bottomPadding),
        iconSize = Dimens.iconSizeLarge,
        onClick = { onExploreInsurancesClicked() },
    )
}
