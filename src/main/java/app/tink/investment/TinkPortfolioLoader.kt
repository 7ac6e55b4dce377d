/*
 * Turns the Tink portfolio and the linked provider list into the detail state for one instrument.
 * The two lookups run one after the other; a failure while setting up either request is logged and
 * treated as missing data. The instrument is matched by id, and if it is absent the state becomes
 * Empty. Otherwise its figures are formatted into display strings and a single Content is
 * published.
 */
package app.tink.investment

import app.analytics2.Analytics
import app.bank.logo.ProductHelpers
import app.common.coroutines.CoroutineAwaiter
import app.common.coroutines.ProviderOrder
import app.factories.NumberFormats
import app.portfolio2.Portfolio
import credentials.Credential
import provider.ProviderDetails
import app.factories.formatPercentOrDash
import app.util3.AppUtils
import java.math.BigDecimal
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.FormatStyle
import nb.common.format.DateFormatter

/**
 * Loads the selected instrument together with its provider details and publishes the result to the state.
 */
internal suspend fun TinkInstrumentViewModel.loadPortfolio() {
    // Subscribing sets the state back to Loading, so a repeated load shows the placeholder until
    // the portfolio arrives.
    val portfolio = runCatching {
        tinkService.getTransactionsSubject().doOnSubscribe {
            _state.value = TinkContentState.Loading
        }
    }.onFailure {
        Analytics.logError(it, "savings_error", "failed to get portoflio for tink")
    }.getOrNull()?.let { CoroutineAwaiter.awaitOrNull(it) as Portfolio? }

    // Only the request setup is guarded; waiting for the last emitted list is not.
    val provider = runCatching {
        // The provider entry kept is the one whose credential id equals credentialsId; with no
        // match, the provider name and update time stay null.
        ProductHelpers.fetchFilteredProviders(tinkService, { ProductHelpers.wrapVariant(variant)(it) as Boolean }, false)
    }.onFailure {
        Analytics.logError(it, "savings_error", "failed to get provides and credentials for tink")
    }.getOrNull()?.let { CoroutineAwaiter.awaitOne(it, ProviderOrder.LAST) as List<Pair<ProviderDetails, Credential?>> }
        ?.find { it.second?.id == credentialsId }

    val instrument = portfolio?.instruments?.find { it.instrumentId == instrumentId }

    if (instrument == null) {
        _state.value = TinkContentState.Empty
        return
    }

    // A missing or zero profit counts as positive, so a profit of -5 gives false and a profit of 0
    // gives true.
    val isPositive = instrument.profit?.signum()?.let { it >= 0 } ?: true
    val formattedMarketValue =
        instrument.marketValue?.let { NumberFormats.formatWithUnit(2, instrument.currency, it) }
    val formattedValuePerPiece =
        instrument.price?.let { NumberFormats.formatWithUnit(2, instrument.currency, it) }
    val formattedUnitsOwned =
        instrument.quantity?.let { NumberFormats.formatAmount(it, true) } ?: "-"
    val formattedTotalChangeSinceStart = instrument.profit?.let { NumberFormats.formatAmount(it, false) }
    // A missing market value is passed to the percentage helper as zero.
    val percent = formatPercentOrDash(
        AppUtils.percentOf(
            instrument.marketValue ?: BigDecimal.ZERO,
            instrument.profit
        )
    )?.let { " ($it)" }
    // With no profit the whole field is "-"; otherwise a non-negative profit gets a leading "+"
    // before the amount and its percentage.
    val totalChangeSinceStart =
        formattedTotalChangeSinceStart?.let { "${if (isPositive) "+" else ""}$it$percent" } ?: "-"
    val providerName = provider?.first?.displayName
    // A zero timestamp is treated as unknown; any other value is shown as a short date and time in
    // the device's time zone.
    val lastUpdatedTime = provider?.second?.lastUpdatedMillis?.takeIf { it != 0L }?.let {
        LocalDateTime.ofInstant(Instant.ofEpochMilli(it), ZoneId.systemDefault()).let {
            DateFormatter.getInstance().format(it, FormatStyle.SHORT, FormatStyle.SHORT, false)
        }
    }
    _state.value = TinkContentState.Content(
        instrument,
        formattedMarketValue,
        formattedValuePerPiece,
        formattedUnitsOwned,
        instrument.isin,
        totalChangeSinceStart,
        isPositive,
        providerName,
        lastUpdatedTime,
    )
}
