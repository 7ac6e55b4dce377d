/*
 * Draws the enrolment review screen: a scrollable column with optional step headings, a card
 * listing the customer's name, phone, address and email with badges or error rows, then a status
 * message and two buttons. ReviewContentBody is the only non-private entry; it wraps the private
 * section in a themed surface and passes its arguments on positionally. The UserState's
 * userDataState picks the status message, the button labels and whether each button is enabled.
 * hideSteps switches the screen into an update mode with fixed labels. Both buttons only invoke
 * caller-supplied callbacks, and the only remembered state is the scroll position.
 */
package app.mellenix.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.padding2.EdgeToEdge
import app.enrolment.ProfileState
import app.enrolment.UserState
import app.enrolment.IssueType
import mellenix.enrolment2.Capability
import mellenix.enrolment2.MissingField
import mellenix.enrolment2.ProfileStatus
import app.util.ComposeUtils
import app.ui.widgets.LabeledValueRow
import app.ui.widgets.toBadgeStyle
import app.ui.button.ButtonAlignment
import app.ui.button.ButtonStyle
import app.ui.button.NccButtonGroup
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens
import faq.model.common.uitoolkit.R
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll

/**
 * When hideSteps is true the step headings are left out and both buttons get fixed labels and are
 * always enabled; an up-to-date profile in that mode shows no buttons at all.
 */
@Composable
private fun EnrolStepsSection(
    status: ProfileState,
    details: UserState,
    onUpdate: () -> Unit,
    onCancel: () -> Unit,
    hideSteps: Boolean,
    hasPhoneError: Boolean,
    hasEmailError: Boolean,
    addressError: Boolean,
    zipError: Boolean,
) {


    // The horizontal inset padding is applied before the screen padding, and the column scrolls
    // vertically, so long content stays reachable on small screens.
    Column(modifier = EdgeToEdge.edgeToEdgePadding(Modifier, WindowInsetsSides.Horizontal).padding(horizontal = Dimens.screenPadding).fillMaxSize().verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        if (!hideSteps) {
            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
            // The title string resource is formatted with the literal arguments "1" and "2".
            Text(text = stringResource(R.string.Cards_MelleNix_Enrol_Steps_Title, "1", "2"), modifier = Modifier.align(Alignment.CenterHorizontally), textAlign = TextAlign.Center, style = AppTypography.heading)
            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
            Text(text = stringResource(R.string.Cards_MelleNix_Enrol_Review_Details_Title), modifier = Modifier.align(Alignment.CenterHorizontally), textAlign = TextAlign.Center, style = AppTypography.title)
            Spacer(modifier = Modifier.height(Dimens.headerSpacing))
        }

        Surface(modifier = Modifier.padding(Dimens.screenPadding).wrapContentHeight().fillMaxWidth()) {

            Column(modifier = Modifier.padding(Dimens.cardPadding), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                val headerStyle = AppTypography.heading
                val valueStyle = AppTypography.body
                val headerColor = ComposeUtils.selectThemeColorInverse(AppColors.textSecondary, AppColors.textSecondaryInverse)

                // Personal Information Section
                Text(text = stringResource(R.string.Cards_MelleNix_Enrol_Review_Details_Section_Personal), color = headerColor, style = headerStyle)
                Spacer(modifier = Modifier.height(Dimens.headerSpacing))
                Text(text = details.name, style = valueStyle)
                val formattedPhoneNumber = details.formattedPhoneNumber
                // An error replaces the phone block entirely, so neither the number nor its badge
                // is drawn.
                if (hasPhoneError) {
                    showInfoRow(stringResource(R.string.Cards_MelleNix_Enrol_Review_Details_Error_Field_Phone_Number))
                } else {
                    // With no error and a null number, nothing is drawn under the name.
                    if (formattedPhoneNumber != null) {
                        Text(text = formattedPhoneNumber, style = valueStyle)
                        // This local shadows the status parameter inside this block only; the
                        // check further down still reads the ProfileState parameter.
                        val status = details.phoneNumberVerificationStatus
                        // A badge appears only when the verification status is non-null and maps
                        // to a style; the triple holds resource ids for the label, text colour and
                        // background colour.
                        val badgeValues = status?.toBadgeStyle()
                        if (badgeValues != null) {
                            val (labelRes, colorRes, backgroundColorRes) = badgeValues

                            Spacer(modifier = Modifier.height(Dimens.badgeSpacing))
                            LabeledValueRow.showLabeledValue(
                                modifier = Modifier,
                                label = stringResource(labelRes),
                                textColor = colorResource(colorRes),
                                backgroundColor = colorResource(backgroundColorRes)
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

                // Address Section
                Text(text = stringResource(R.string.G_Address), color = headerColor, style = headerStyle)

                Spacer(modifier = Modifier.height(Dimens.headerSpacing))

                val address = details.address
                Text(text = address.streetAddress, style = valueStyle)
                // The second address line is skipped when it is null, empty or only whitespace.
                if (!address.additionalAddress.isNullOrBlank()) {
                    Text(text = address.additionalAddress, style = valueStyle)
                }
                // Postal code and city share one line, separated by a single space.
                Text(text = "${address.postalCode} ${address.city}", style = valueStyle)

                Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

                // Email Section
                Text(text = stringResource(R.string.Cards_MelleNix_Enrol_Review_Details_Section_Email), color = headerColor, style = headerStyle)
                Spacer(modifier = Modifier.height(Dimens.headerSpacing))
                val email = details.email
                // Same pattern as the phone block: an error row replaces both the address and the
                // badge.
                if (hasEmailError) {
                    showInfoRow(stringResource(R.string.Cards_MelleNix_Enrol_Review_Details_Error_Field_Email))
                } else {
                    if (email != null) {
                        Text(text = email, style = valueStyle)
                        val emailBadgeValues = details.emailVerificationStatus?.toBadgeStyle()

                        if (emailBadgeValues != null) {
                            val (labelRes, colorRes, backgroundColorRes) = emailBadgeValues

                            Spacer(modifier = Modifier.height(Dimens.badgeSpacing))
                            LabeledValueRow.showLabeledValue(
                                modifier = Modifier,
                                label = stringResource(labelRes),
                                textColor = colorResource(colorRes),
                                backgroundColor = colorResource(backgroundColorRes)
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

                // In update mode with an UP_TO_DATE profile, the status message, spacer and button
                // group are all skipped.
                if (hideSteps && status.profileStatus == ProfileStatus.UP_TO_DATE) {
                    // An up-to-date profile in update mode shows no status message and no buttons
                } else {
                    // Status message based on data state
                    when (details.userDataState) {
                        // In update mode the status view gets the first flag set and the rest
                        // cleared; otherwise the common description banner is shown.
                        IssueType.NO_ISSUES -> {
                            if (hideSteps) {
                                showReviewDetailsStatus(
                                    details.userDataState,
                                    true,
                                    false,
                                    false,
                                    false,
                                    false
                                )
                            } else {
                                showInfoBanner(
                                    infoText = stringResource(R.string.Cards_MelleNix_Enrol_Review_Details_Common_Description)
                                )
                            }
                        }

                        // Only the last two flags come from the caller here: addressError and
                        // zipError.
                        IssueType.UNVERIFIED_DATA -> {
                            showReviewDetailsStatus(
                                details.userDataState,
                                false,
                                false,
                                false,
                                addressError,
                                zipError
                            )
                        }

                        // A null errors list counts as no name or address error because of the ==
                        // true comparison.
                        IssueType.MISSING_DATA -> {
                            val errors = details.errors
                            val hasNameError = errors?.contains(MissingField.NAME) == true
                            val hasAddressError = errors?.contains(MissingField.ADDRESS) == true
                            // Phone and email count as missing when null or blank, judged from the
                            // values read above and independent of the hasPhoneError and
                            // hasEmailError flags.
                            val missingPhone = formattedPhoneNumber.isNullOrBlank()
                            val missingEmail = email.isNullOrBlank()

                            showReviewDetailsStatus(
                                details.userDataState,
                                false,
                                hasNameError,
                                hasAddressError,
                                missingPhone,
                                missingEmail
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(Dimens.buttonSpacing))

                    // Primary button logic
                    val primaryToEnabled: Pair<String, Boolean> = if (hideSteps) {

                        stringResource(R.string.G_Update) to true
                    } else {
                        when (details.userDataState) {
                            IssueType.NO_ISSUES -> {
                                // Continue is enabled only when isMelleNixAvailable is true.
                                stringResource(R.string.G_Continue) to details.isMelleNixAvailable
                            }

                            // Verify is enabled only when the capability list contains
                            // UPDATE_CUSTOMER_INFO.
                            IssueType.UNVERIFIED_DATA -> {
                                // Verify is disabled if we don't have updateCustomerInfo capability
                                stringResource(R.string.Cards_MelleNix_Enrol_Review_Details_Verify) to
                                        details.capabilities.contains(Capability.UPDATE_CUSTOMER_INFO)
                            }

                            IssueType.MISSING_DATA -> {
                                // Continue is always disabled while data is missing; only the
                                // secondary button can act.
                                stringResource(R.string.G_Continue) to false
                            }
                        }
                    }
                    val primaryLabel = primaryToEnabled.first
                    val primaryEnabled = primaryToEnabled.second
                    // NO_ISSUES and MISSING_DATA show Edit, UNVERIFIED_DATA shows Cancel, and
                    // update mode always shows Cancel.
                    val secondaryLabel = if (hideSteps) {
                        stringResource(R.string.G_Cancel)
                    } else {
                        when (details.userDataState) {
                            IssueType.NO_ISSUES -> stringResource(R.string.Cards_MelleNix_Enrol_Review_Details_Edit)
                            IssueType.UNVERIFIED_DATA -> stringResource(R.string.G_Cancel)
                            IssueType.MISSING_DATA -> stringResource(R.string.Cards_MelleNix_Enrol_Review_Details_Edit)
                        }
                    }

                    // For MISSING_DATA the secondary button (Edit) needs the updateCustomerInfo capability
                    val secondaryEnabled = if (hideSteps) {
                        // In update mode the secondary button is always enabled.
                        true
                    } else {
                        // The secondary button is disabled only for MISSING_DATA without
                        // UPDATE_CUSTOMER_INFO; in that case both buttons are disabled.
                        details.userDataState != IssueType.MISSING_DATA ||
                                details.capabilities.contains(Capability.UPDATE_CUSTOMER_INFO)
                    }


                    // The callbacks are fixed whatever the labels say: the primary button always
                    // calls onUpdate and the secondary always calls onCancel, even when the
                    // secondary is labelled Edit.
                    NccButtonGroup(
                        modifier = Modifier, isFullWidth = true, landscapeButtonAlignment = ButtonAlignment.Left
                    ) {
                        show(
                            text = primaryLabel,
                            style = ButtonStyle.Primary,
                            enabled = primaryEnabled,
                            onClick = onUpdate
                        )
                        show(
                            text = secondaryLabel,
                            style = ButtonStyle.Secondary,
                            enabled = secondaryEnabled,
                            onClick = onCancel
                        )
                    }
                }
            }
        }

        // Reserves the navigation bar's height at the bottom, so the last content can scroll clear
        // of it.
        Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}

/**
 * The review step on a surface in the background colour pair: the customer's details with the
 * update and cancel buttons. The flags are handed on to [EnrolStepsSection] in the same order.
 */
@Composable
internal fun ReviewContentBody(
    profileState: ProfileState,
    userState: UserState,
    onEditAddress: () -> Unit,
    onEditContact: () -> Unit,
    loading: Boolean,
    notSetPhone: Boolean,
    notSetEmail: Boolean,
    notVerifiedPhone: Boolean,
    notVerifiedEmail: Boolean,
) {
    // The background is picked from the normal and inverse background colour pair.
    Surface(color = ComposeUtils.selectThemeColorInverse(AppColors.background, AppColors.backgroundInverse)) {
        // The arguments are positional: onEditAddress becomes onUpdate, onEditContact becomes
        // onCancel and loading becomes hideSteps. notSetPhone and notSetEmail become the phone and
        // email error flags, while notVerifiedPhone and notVerifiedEmail become addressError and
        // zipError.
        EnrolStepsSection(
            profileState,
            userState,
            onEditAddress,
            onEditContact,
            loading,
            notSetPhone,
            notSetEmail,
            notVerifiedPhone,
            notVerifiedEmail,
        )
    }
}
