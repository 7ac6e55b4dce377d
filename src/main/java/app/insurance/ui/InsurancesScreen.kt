/*
 * Maps each insurance loading state to one screen body and records a matching screen-view
 * analytics event beside it. Loading shows an embedded overlay. A success with groups shows the
 * list, and a success with no groups shows the empty state. Errors are told apart by HTTP status
 * together with error code, which selects a consent prompt, a consent-not-found page, the empty
 * state or a generic error page.
 */
package app.insurance.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.analytics.compose.trackScreenView
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.selnovik.insurance.InsuranceViewModel.InsurancesState
import app.ui.button.LoadingOverlay
import app.ui.button.LoadingOverlayStyle
import compose.theme.Dimens

@Suppress("LongMethod")
@Composable
internal fun InsurancesScreen(
    uiState: InsurancesState,
    onExploreInsurancesClick: () -> Unit,
    onViewConsentClick: () -> Unit,
    onSupportPhoneNumberClicked: (String?) -> Unit,
    onExternalLinkClicked: (String?) -> Unit,
    onNoInsurancesClick: () -> Unit,
    analyticsScreenViewTitle: String,
) {
    when (uiState) {
        is InsurancesState.Loading -> {
            LoadingOverlay(
                modifier = Modifier.padding(top = Dimens.topPadding),
                style = LoadingOverlayStyle.Embedded,
            )
        }

        is InsurancesState.Success -> {
            // An empty group list is treated as a success with nothing to show, so it gets the
            // same empty state and "empty_list" tag as the downstream not-found error below.
            if (uiState.response.insuranceGroups.isEmpty()) {
                EmptyState(onExploreInsurancesClicked = onNoInsurancesClick)
                trackScreenView(
                    customData =
                        CustomData().apply { putString(AnalyticsKey.WA_SCREEN_ATTRIBUTE_1, "empty_list") },
                    name = analyticsScreenViewTitle,
                )
            } else {
                // The phone callback is wrapped so that a click in the list passes this response's
                // support number, which may be null because the outer callback takes String?.
                InsuranceList(
                    response = uiState.response,
                    onExploreInsurancesClick = onExploreInsurancesClick,
                    onSupportPhoneNumberClicked = { onSupportPhoneNumberClicked(uiState.response.supportPhoneNumber) },
                    onExternalLinkClicked = onExternalLinkClicked,
                )
                trackScreenView(
                    customData =
                        CustomData().apply { putString(AnalyticsKey.WA_SCREEN_ATTRIBUTE_1, "fetch_success") },
                    name = analyticsScreenViewTitle,
                )
            }
        }

        is InsurancesState.Error -> {
            with(uiState.serviceError) {
                // Both the status and the code must match, so a 400 with any other error code
                // falls through to the generic error branch.
                if (httpStatusCode == 400 && error == "CONSENT_NOT_ACCEPTED") {
                    ShowViewConsentSection(onViewConsentClicked = onViewConsentClick)
                    trackScreenView(
                        customData =
                            CustomData().apply {
                                putString(AnalyticsKey.WA_SCREEN_ATTRIBUTE_1, "consent_not_accepted")
                            },
                        name = analyticsScreenViewTitle,
                    )
                } else if (httpStatusCode == 404 && error == "CONSENT_NOT_FOUND") {
                    // Error branches record an error id, an error message and the attribute with
                    // putKeyString, while the non-error branches set only the attribute with
                    // putString.
                    ConsentNotFound()
                    trackScreenView(
                        customData =
                            CustomData().apply {
                                putKeyString(AnalyticsKey.WA_ERROR_ID, "InsurancesTopDK_error")
                                putKeyString(AnalyticsKey.WA_ERROR_MESSAGE, "Consent not found")
                                putKeyString(AnalyticsKey.WA_SCREEN_ATTRIBUTE_1, "consent_not_found")
                            },
                        name = analyticsScreenViewTitle,
                    )
                } else if (httpStatusCode == 404 && error == "DOWNSTREAM_RESOURCE_NOT_FOUND") {
                    // A 404 for a missing downstream resource is shown as having no insurances
                    // rather than as a failure.
                    EmptyState(onExploreInsurancesClicked = onNoInsurancesClick)
                    trackScreenView(
                        customData =
                            CustomData().apply { putString(AnalyticsKey.WA_SCREEN_ATTRIBUTE_1, "empty_list") },
                        name = analyticsScreenViewTitle,
                    )
                } else {
                    // Any status and code pair not matched above ends here and is tagged
                    // "fetch_failed".
                    ErrorScreen()
                    trackScreenView(
                        customData =
                            CustomData().apply {
                                putKeyString(AnalyticsKey.WA_ERROR_ID, "InsurancesTopDK_error")
                                putKeyString(AnalyticsKey.WA_ERROR_MESSAGE, "Selnovik insurance fetch failed")
                                putKeyString(AnalyticsKey.WA_SCREEN_ATTRIBUTE_1, "fetch_failed")
                            },
                        name = analyticsScreenViewTitle,
                    )
                }
            }
        }
    }
}
