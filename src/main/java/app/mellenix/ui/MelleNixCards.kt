/*
 * Draws the MelleNix card-settings rows and the consent dialog. NotEnrolledCard and EnrolledCard
 * only lay out an icon and text in a Row. EnrolButton and ProviderActionButton wrap those rows in
 * full-width TextButtons that supply the click behaviour. SettingsScreen themes a Surface and
 * leaves the choice of rows to SettingsContentLambda. ConsentDialog stands apart: it opens the
 * provider's links through the platform URI handler and leaves accepting and closing to its
 * caller.
 */
package app.mellenix.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.AlertDialog
import androidx.compose.foundation.layout.Column

import faq.model.common.uitoolkit.R
import nb.features.mellenix.R as AppResources
import com.cydalia.ncc.R as NccResources
import nb.features.mellenix.R.id as TestIds
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens
import compose.theme.AppTheme
import app.di.modules.DisputeViewModel.ProviderState
import app.identity.SettingsState
import app.util.selectThemeColorInverse
import host.ConsentHost

/**
 * Shows the enrol prompt as the tinted MelleNix icon plus call-to-action text. It has no click
 * handling of its own, so it depends on the button that encloses it.
 */
@Composable
internal fun NotEnrolledCard() {
    val message = stringResource(R.string.Cards_MelleNix_Enrol_Notification_CTA)

    val contentModifier = Modifier.padding(start = Dimens.paddingMedium)

    Row(modifier = contentModifier) {
        Image(
            painter = painterResource(id = AppResources.drawable.ic_mellenix),
                contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .size(Dimens.iconPadding),
            colorFilter = ColorFilter.tint(colorResource(id = NccResources.color.ncc_widget_icon)),
        )

        // The test tag is the numeric resource id turned into a string, so UI tests must match
        // that number, not the resource name.
        Text(
            modifier = Modifier
                .testTag(TestIds.compose_click_to_pay_card_settings_view_not_enrolled.toString())
                .align(Alignment.CenterVertically)
                .padding(start = Dimens.paddingSmall),
            text = message,
            color = selectThemeColorInverse(AppColors.primary, AppColors.secondary),
            style = AppTypography.body,
        )

        // The weighted spacer takes the rest of the width, which keeps the icon and text packed at
        // the start of the row.
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Shows the manage-card row: an outer-link icon and text whose entire content is one link
 * annotation targeting providerState.url.
 */
@Composable
internal fun EnrolledCard(
    providerState: ProviderState,
    onManageClick: () -> Unit,
) {
    val linkListener = LinkInteractionListener { onManageClick() }

    val contentModifier = Modifier.padding(start = Dimens.paddingMedium)

    Row(modifier = contentModifier) {
        Image(
            painter = painterResource(id = NccResources.drawable.ncc_outer_link),
            contentDescription = null,
            modifier = Modifier
                .size(Dimens.iconPadding)
                .align(Alignment.CenterVertically),
            colorFilter = ColorFilter.tint(colorResource(id = NccResources.color.ncc_widget_icon)),
        )

        Text(
            modifier = Modifier
                .testTag(TestIds.compose_click_to_pay_card_settings_view_enrolled.toString())
                .align(Alignment.CenterVertically)
                .padding(start = Dimens.paddingSmall),
            text = buildAnnotatedString {
                // Because a listener is attached, a tap on the link calls onManageClick instead of
                // Compose's default URL opening; the URL remains the annotation's target.
                withLink(LinkAnnotation.Url(providerState.url, linkInteractionListener = linkListener)) {
                    append(stringResource(id = R.string.Cards_MelleNix_Settings_Manage_Card_Title))
                }
            },
            style = TextStyle(
                fontSize = Dimens.textSize,
                fontWeight = FontWeight.Normal,
                color = selectThemeColorInverse(AppColors.primary, AppColors.secondary),
            ),
        )

        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Makes the whole row a button that opens the provider URL. The same lambda is handed to the link
 * inside, so tapping the link text or the rest of the row both lead to the same openUri call.
 */
@Composable
fun ProviderActionButton(providerState: ProviderState) {
    val uriHandler = LocalUriHandler.current
    val openProvider: () -> Unit = { uriHandler.openUri(providerState.url) }
    TextButton(
        onClick = { openProvider() },
        content = { EnrolledCard(providerState, openProvider) },
        modifier = Modifier.padding(0.dp).fillMaxWidth(),
    )
}

/**
 * A full-width button that runs navigateToEnrolment on any tap of the not-enrolled row.
 */
@Composable
fun EnrolButton(navigateToEnrolment: () -> Unit) {
    TextButton(
        onClick = { navigateToEnrolment() },
        content = { NotEnrolledCard() },
        modifier = Modifier.padding(0.dp).fillMaxWidth(),
    )
}

/**
 * Entry point for the settings area. It wraps the content in AppTheme with false passed in, then
 * in a Surface coloured through selectThemeColorInverse, and lets SettingsContentLambda decide
 * which rows appear.
 */
@Composable
fun SettingsScreen(
    settingsState: SettingsState,
    providerState: ProviderState,
    navigateToEnrolment: () -> Unit,
) {
    AppTheme(false) {
        Surface(color = selectThemeColorInverse(AppColors.secondary, AppColors.tertiary)) {
            SettingsContentLambda(
                settingsState = settingsState,
                navigateToEnrolment = navigateToEnrolment,
                providerState = providerState,
            )
        }
    }
}

/**
 * Asks the user to accept the provider's terms of service and privacy policy (each shown as a link
 * when the provider has one). Accepting calls [onAccept]; leaving the dialog asks [host] to close it.
 */
@Composable
fun ConsentDialog(
    host: ConsentHost,
    providerState: ProviderState,
    onAccept: () -> Unit,
) {
    val uriHandler = LocalUriHandler.current
    // AlertDialog stays on screen until the caller stops composing it. Both the outside-tap path
    // and Cancel therefore depend on the host reacting to dismissConsent, and onAccept closes
    // nothing here.
    AlertDialog(
        onDismissRequest = { host.dismissConsent() },
        title = {
            Text(text = stringResource(R.string.Cards_MelleNix_Enrol_Accept_Terms_Title), style = AppTypography.heading)
        },
        text = {
            Column {
                // Each link button appears only for a non-empty URL. With both URLs empty, the
                // body is an empty Column and only the agree and cancel buttons remain.
                if (providerState.termsUrl.isNotEmpty()) {
                    TextButton(onClick = { uriHandler.openUri(providerState.termsUrl) }) {
                        Text(text = stringResource(R.string.Cards_MelleNix_Enrol_Terms_Of_Service), style = AppTypography.body)
                    }
                }
                if (providerState.privacyUrl.isNotEmpty()) {
                    TextButton(onClick = { uriHandler.openUri(providerState.privacyUrl) }) {
                        Text(text = stringResource(R.string.Cards_MelleNix_Enrol_Privacy_Policy), style = AppTypography.body)
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = { onAccept() }) {
                Text(text = stringResource(R.string.Cards_MelleNix_Enrol_Terms_Agree_CTA))
            }
        },
        dismissButton = {
            TextButton(onClick = { host.dismissConsent() }) {
                // Cancel uses the platform's built-in string resource, unlike the other labels.
                Text(text = stringResource(android.R.string.cancel))
            }
        },
    )
}
