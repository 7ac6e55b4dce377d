@file:JvmName("InsurancesScreen")

package app.insurance.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.insurance.InsuranceCategory
import app.insurance.SelnovikInsurance
import app.insurance.titleRes
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens

/**
 * One group of the insurance list: the title of [category], then each of [insurances] with its
 * details and status; tapping an insurance opens its details link through [onExternalLinkClicked].
 * Drawn as [InsuranceList] draws each group.
 */
@Composable
fun InsuranceCard(
    category: InsuranceCategory,
    insurances: List<SelnovikInsurance>,
    onExternalLinkClicked: (String?) -> Unit,
) {
    Column {
        Text(
            text = stringResource(category.titleRes()),
            modifier = Modifier.padding(start = Dimens.paddingHorizontal, top = Dimens.sectionSpacing, end = Dimens.paddingHorizontal),
            color = AppColors.onSurface,
            style = AppTypography.heading,
        )
        insurances.forEach { insurance ->
            Column(modifier = Modifier.clickable { onExternalLinkClicked(insurance.detailsLink) }) {
                InsuranceItem(label = insurance.name, details = insurance.details)
                InsuranceStatusBadge(status = insurance.status, label = insurance.date)
            }
        }
    }
}
