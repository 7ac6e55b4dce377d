@file:JvmName("InsuranceListScreen")

package app.insurance.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.clickable
import app.insurance.InsuranceStatus
import app.insurance.SelnovikInsurancesResponse
import app.insurance.titleRes
import app.ui.button.TextButtons
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens
import faq.model.common.uitoolkit.R

/*
 * Parts of the insurance list: the link to the insurances on offer, one insurance's entry and its
 * status badge, and the whole list.
 */

/**
 * Link text that opens the insurances on offer. The padding matches the list's horizontal padding.
 */
@Composable
fun ExploreInsurancesLink(onExplore: () -> Unit) {
    val text = stringResource(R.string.Selnovik_ExploreInsurances)
    // Keying remember on the callback keeps the same click lambda until a different callback is
    // passed.
    TextButtons.textButton(
        modifier = Modifier.padding(start = Dimens.paddingHorizontal, top = 0.dp, end = Dimens.paddingHorizontal, bottom = Dimens.paddingVertical),
        isGrey = false,
        simpleText = AnnotatedString(text),
        instrumentationTag = AnnotatedString(text),
        isLoading = false,
        icon = null,
        iconColor = AppColors.accent,
        onClick = remember(onExplore) { { onExplore() } },
    )
}

/**
 * One insurance: its name as the title and each of its detail lines below it, in the given order.
 */
@Composable
fun InsuranceItem(label: String, details: List<String>) {
    Column(
        modifier = Modifier.padding(start = Dimens.paddingHorizontal, top = Dimens.paddingVertical, end = Dimens.paddingHorizontal),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(text = label, color = AppColors.onSurface, style = AppTypography.heading)
        details.forEach { detail ->
            Text(
                text = detail,
                modifier = Modifier.padding(top = Dimens.textSpacing),
                color = AppColors.onSurface,
                style = AppTypography.body,
            )
        }
    }
}

/**
 * A short text on an insurance's entry, coloured by its status: green while in force, amber while
 * waiting to start, red once ended.
 */
@Composable
fun InsuranceStatusBadge(status: InsuranceStatus, label: String) {
    val color = when (status) {
        InsuranceStatus.ACTIVE -> AppColors.positive
        InsuranceStatus.PENDING -> AppColors.warning
        InsuranceStatus.CANCELLED -> AppColors.error
    }
    Text(
        text = label,
        modifier = Modifier.padding(start = Dimens.paddingHorizontal, top = Dimens.badgeSpacing, end = Dimens.paddingHorizontal),
        color = color,
        fontSize = Dimens.badgeFontSize,
        style = AppTypography.body,
    )
}

/**
 * The user's insurances, group by group under the group's title. Tapping an insurance opens its
 * details link; below the groups come the link to the insurances on offer and, when the response
 * has one, the support phone number.
 */
@Composable
fun InsuranceList(
    response: SelnovikInsurancesResponse,
    onExploreInsurancesClick: () -> Unit,
    onSupportPhoneNumberClicked: (String?) -> Unit,
    onExternalLinkClicked: (String?) -> Unit,
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        response.insuranceGroups.forEach { group ->
            Text(
                text = stringResource(group.category.titleRes()),
                modifier = Modifier.padding(start = Dimens.paddingHorizontal, top = Dimens.sectionSpacing, end = Dimens.paddingHorizontal),
                color = AppColors.onSurface,
                style = AppTypography.heading,
            )
            group.insurances.forEach { insurance ->
                Column(modifier = Modifier.clickable { onExternalLinkClicked(insurance.detailsLink) }) {
                    InsuranceItem(label = insurance.name, details = insurance.details)
                    InsuranceStatusBadge(status = insurance.status, label = insurance.date)
                }
            }
        }
        ExploreInsurancesLink(onExplore = onExploreInsurancesClick)
        response.supportPhoneNumber?.let { phoneNumber ->
            ContactSection(phoneNumber = phoneNumber, onPhoneNumberClicked = { onSupportPhoneNumberClicked(phoneNumber) })
        }
    }
}
