/*
 * Shows one clickable row with the status of a provider credential: two text lines and a tinted
 * icon. The status item is built once per provider and credential pair, using a server time
 * estimated from the cached sync. The item's state picks the icon, the colours and how the texts
 * are built. Error states show the provider name and subtitle; other states show a styled info
 * line with the name in bold and an optional second line. Tapping the row passes the same status
 * item to the caller's callback.
 */
package searchresults

import android.os.SystemClock
import app.bank.logo.CredentialStatusFactory
import app.session2.ServerClock
import app.ui.items.ProviderState
import app.ui.items.ProviderStateItem
import app.ui6.ResourceStringProvider
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import compose.colors.themedColor
import compose.theme.AppColors
import compose.theme.ButtonTypography
import compose.theme.Dimens
import credentials.Credential
import faq.model.common.uitoolkit.R
import provider.ProviderDetails
import provider.ProviderType
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.EnumSet

@Composable
fun renderProviderStatus(
    provider: ProviderDetails,
    credential: Credential,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onTinkProviderRefreshClicked: (ProviderStateItem) -> Unit
) {
    val resources = LocalContext.current.resources
    // Keyed on provider and credential only, so the status, and the time it was computed with,
    // stays cached across recompositions until one of them changes.
    val providerStatusItem = remember(provider, credential) {
        // Cached server time moved forward by the time elapsed since the last sync; device clock as fallback
        val syncElapsedSinceNow = if (ServerClock.syncElapsedMillis > 0) {
            (SystemClock.elapsedRealtime() - ServerClock.syncElapsedMillis) / 1000
        } else {
            // With no recorded sync, the cached server time is used without any offset.
            0L
        }
        // Example: elapsedRealtime 125000 ms and syncElapsedMillis 20000 ms give 105 seconds
        // added, since integer division drops the fraction. The shifted local date-time is read as
        // UTC; without a cached server time, the device's current time in its default zone is
        // used.
        val serverTimeNow: ZonedDateTime = ServerClock.cachedServerTime?.toLocalDateTime()?.plusSeconds(syncElapsedSinceNow)?.atZone(
            ZoneId.of("UTC")) ?: ZonedDateTime.now()
        CredentialStatusFactory.createStatus(
            ResourceStringProvider(resources),
            provider,
            credential,
            serverTimeNow,
            false,
            false)
    }

    // Only ERROR gets the notification icon; TEMPORARY_ERROR and every other state show the
    // refresh icon.
    val statusIconRes = when(providerStatusItem.providerState) {
        ProviderState.ERROR -> R.drawable.ic_notification
        else -> com.cydalia.ncc.R.drawable.ncc_refresh
    }

    // Both error states get the themed error background with white foreground; all others are
    // transparent with the normal text colour. The foreground colour also tints the icon.
    val (backgroundColor, foregroundColor) = when(providerStatusItem.providerState) {
        ProviderState.TEMPORARY_ERROR,
        ProviderState.ERROR -> themedColor(AppColors.ERROR_BACKGROUND_LIGHT, AppColors.ERROR_BACKGROUND_DARK) to AppColors.WHITE

        else -> Color.Transparent to AppColors.TEXT
    }
    val errorProviderStates = EnumSet.of(ProviderState.ERROR, ProviderState.TEMPORARY_ERROR)
    // In error states the primary line is the plain display name; an empty or missing subtitle
    // becomes null, which hides the second line.
    val (statusPrimaryText: AnnotatedString, statusSecondaryText: AnnotatedString?) = if (errorProviderStates.contains(providerStatusItem.providerState)) {
        AnnotatedString(providerStatusItem.provider.displayName) to providerStatusItem.subtitle?.takeIf { it.isNotEmpty() }?.let { AnnotatedString(it) }
    } else {
        require(!errorProviderStates.contains(providerStatusItem.providerState)) { "Provider state ${providerStatusItem.providerState}" }
        val primaryText = AnnotatedString.Builder().apply {
            // Empty name uses InfoText2; open banking uses the expired text when EXPIRED,
            // otherwise InfoText2; every other access type uses InfoText1.
            val secondInfoTextId = if (providerStatusItem.provider.displayName.isEmpty()) {
                R.string.PFM_HH_ProductUpdateStatus_InfoText2
            } else if (provider.accessType == ProviderType.OPEN_BANKING) {
                if (providerStatusItem.providerState == ProviderState.EXPIRED) {
                    R.string.PFM_HH_ProductAuthenticationExpired_InfoText1
                } else {
                    R.string.PFM_HH_ProductUpdateStatus_InfoText2
                }
            } else {
                R.string.PFM_HH_ProductUpdateStatus_InfoText1
            }

            append(stringResource(secondInfoTextId))
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                // The leading space separates the name from the info text. trimEnd removes it again
                // when the name is empty, so no stray space is added.
                append(" ${providerStatusItem.provider.displayName}".trimEnd())
            }
        }.toAnnotatedString()
        // Outside error states any non-null subtitle wins, even an empty one, and then no days
        // text is built.
        val secondaryText = providerStatusItem.subtitle?.let { AnnotatedString(it) } ?: run {
            require(!errorProviderStates.contains(providerStatusItem.providerState)) { "Provider state ${providerStatusItem.providerState}" }
            // iconRes serves as both the plural quantity and its format argument; when it is null
            // there is no second line.
            val daysText = providerStatusItem.iconRes?.let { pluralStringResource(R.plurals.G_N_Days, it, it) }
            daysText?.let {
                AnnotatedString.Builder().apply {
                    append(stringResource(R.string.PFM_HH_ProductAuthenticationStatus_InfoText))
                    append(" ")
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(it)
                    }
                    // Only ABOUT_TO_EXPIRE adds a line break and the re-authenticate prompt after
                    // the bold days text.
                    if (providerStatusItem.providerState == ProviderState.ABOUT_TO_EXPIRE) {
                        appendLine()
                        append(stringResource(R.string.PFM_HH_ReAuthenticate_InfoText))
                    }
                }.toAnnotatedString()
            }
        }
        primaryText to secondaryText
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor, shape = RectangleShape)
            .testTag(provider.name)
            .clickable(enabled = enabled) {
                // The callback receives the remembered status item, so it sees the same state the
                // row displays.
                onTinkProviderRefreshClicked(providerStatusItem)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the text column take all width not used by the icon, keeping the icon at
        // the row's end.
        Column(
            modifier = Modifier
                .padding(start = Dimens.horizontalPadding)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            Text(
                text = statusPrimaryText,
                modifier = Modifier
                    .padding(top = Dimens.textVerticalPadding)
                    .testTag(nb.features.tink_common.R.id.compose_ui_test_savings_non_saver_tink_update_time.toString()),
                style = TextStyle(
                    color = foregroundColor,
                    fontSize = Dimens.textSize,
                    fontFamily = ButtonTypography.fontFamily
                )
            )
            // Without secondary text, only the primary Text is shown, keeping its top padding but
            // with no bottom padding.
            statusSecondaryText?.let { secondText ->
                Text(
                    text = secondText,
                    modifier = Modifier
                        .padding(bottom = Dimens.textVerticalPadding)
                        .testTag(nb.features.tink_common.R.id.compose_ui_test_savings_non_saver_tink_update.toString()),
                    style = TextStyle(
                        color = foregroundColor,
                        fontSize = Dimens.textSize,
                        fontFamily = ButtonTypography.fontFamily
                    )
                )
            }
        }
        // The content description is always the refresh label, whichever icon is drawn.
        Image(
            painter = painterResource(statusIconRes),
            contentDescription = stringResource(R.string.G_Refresh),
            modifier = Modifier.padding(top = Dimens.iconVerticalPadding, end = Dimens.horizontalPadding, bottom = Dimens.iconVerticalPadding),
            colorFilter = ColorFilter.tint(foregroundColor))
    }
}
