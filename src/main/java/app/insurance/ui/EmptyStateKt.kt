/*
 * Shows an info card with the insurances_empty illustration, the empty-state header and info
 * strings, an action label and an outer-link trailing icon. Clicks are passed on to the caller.
 */
package app.insurance.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cydalia.ncc.R as NccR
import app.ui.button.IconInfoButton
import faq.model.common.uitoolkit.R
import nb.features.insurance.R as InsuranceR
import compose.theme.Dimens

@Composable
public fun EmptyState(onExploreInsurancesClicked: () -> Unit) {
    // The lambda is remembered with the callback as its key, so IconInfoButton gets a stable
    // onClick until the callback changes.
    IconInfoButton(modifier = Modifier.padding(start = Dimens.paddingHorizontal, top = 0.dp, end = Dimens.paddingHorizontal, bottom = Dimens.sectionSpacing), title = stringResource(R.string.Selnovik_EmptyStateHeader), subtitle = stringResource(R.string.Selnovik_EmptyStateInfo), action = stringResource(R.string.Selnovik_EmptyStateButton), onClick = remember(onExploreInsurancesClicked) { { onExploreInsurancesClicked() } }, drawable = InsuranceR.drawable.insurances_empty, iconSize = Dimens.illustrationHeight, trailingIcon = NccR.drawable.ncc_outer_link)
}
