/*
 * Renders an account's interest section with Jetpack Compose. InterestDetailsContent applies the
 * theme and branches on the load state. Loading shows an overlay, an error shows a banner whose
 * button runs the retry callback, and success passes the account to InterestRateTabs.
 * InterestRateTabs sorts the account's interest details into a rate-type order chosen by
 * variant.kind and emits one InterestDetails card per entry in a lazy list. Each card shows a
 * title, an optional debit warning link, one row per non-null rate, and then accumulated interest
 * or a yearly breakdown, depending on variant.kind.
 */
package app.compose

import account.AccountLoadViewModel
import account.details.DEFAULT_OVERDRAFT_FROM_AMOUNT
import account.details.InterestRangeFormatter.formatInterestRange
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import app.deposit.Account
import app.deposit.InterestDetail
import app.factories.NumberFormats
import app.factories.formatPercentOrDash
import app.ui6.ResourceStringProvider
import app.ui.button.Divider
import app.ui.button.InfoBanner
import app.ui.button.LoadingOverlay
import app.ui.button.ListItemWithWeights
import app.ui.button.TextPairRow
import app.ui.button.addLabelRow
import compose.theme.AppColors
import compose.theme.AppTheme
import compose.theme.AppTypography
import compose.theme.Dimens
import presenter.ServiceLocator
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import java.math.BigDecimal
import com.cydalia.ncc.R as NccR

/**
 * When the caller omits variant, the default is looked up from ServiceLocator at each call.
 */
@Composable
fun InterestDetailsContent(
    uiState: AccountLoadViewModel.AccountLoadState,
    variant: AppVariant = ServiceLocator.get(AppVariant::class.java),
    onLinkClicked: () -> Unit,
    onRetryClicked: () -> Unit,
) {
    AppTheme(useThemeFont = false) {
        AccountListError(
            uiState,
            onRetryClicked,
            variant,
            onLinkClicked
        )
    }
}

/**
 * Shows the interest tabs of a loaded account, a loading indicator while it loads, and the error
 * banner with its retry action when loading failed.
 */
@Composable
private fun AccountListError(
    uiState: AccountLoadViewModel.AccountLoadState,
    onRetryClicked: () -> Unit,
    variant: AppVariant,
    onLinkClicked: () -> Unit,
) {
    // The when covers the three load states. Error forwards isNetworkError so the banner can
    // choose the no-internet header over the generic one.
    when (uiState) {
        is AccountLoadViewModel.AccountLoadState.Loading -> LoadingOverlay()
        is AccountLoadViewModel.AccountLoadState.Error -> InterestErrorState(uiState.isNetworkError, onRetryClicked)
        is AccountLoadViewModel.AccountLoadState.Success -> InterestRateTabs(variant, uiState.account, onLinkClicked)
    }
}

@Composable
fun InterestDetails(
    variant: AppVariant,
    account: Account,
    interest: InterestDetail,
    showWarning: Boolean,
    onLinkClicked: () -> Unit,
) {
    val localContext = LocalContext.current
    // The provider is created on first composition and reused on recomposition. It is only used
    // for plain getString lookups in this card.
    val stringProvider = remember { ResourceStringProvider(localContext.resources) }

    // Hide deposit interest details when interest rate listing is not available
    // Or the interest range is unset
    if (variant.kind != 2) {
        // Debit cards skip every hiding check below, so a debit card is drawn even with no rates.
        if (interest.rateType != InterestDetail.RateType.DEBIT) {
            // Returning early from a composable emits nothing, so a null rate list removes the
            // whole card.
            val rates = interest.rates ?: return
            // Entries whose rate is null are ignored when counting. For example, [null, 0.00]
            // counts as one rate and is hidden as a single zero.
            val ratesWithValue = rates.filter { it.rate != null }
            val size = ratesWithValue.size
            // Hide if no rates available
            if (size == 0) return
            // Hide a single zero rate
            if (size == 1) {
                val rate = ratesWithValue.first().rate
                // compareTo is used because BigDecimal.equals depends on scale. This way 0, 0.0
                // and 0.00 all count as zero, while [0.00, 1.50] stays visible because it has two
                // rates.
                if (rate != null && rate.compareTo(BigDecimal.ZERO) == 0) return
            }
        }
    }

    Column(
        modifier = Modifier.background(AppColors.surface, RectangleShape)
            // Read the whole interest card as one item for accessibility
            .semantics(mergeDescendants = true) {},
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val rateType = interest.rateType
        // For kind 2, only CREDIT gets the deposits title, and every other rate type gets the
        // overdraft title; the account's display name is appended after a space. Other kinds map
        // each of the four rate types to its own title.
        TextPairRow(text = when (variant.kind) {
            2 -> {
                stringProvider.getString(
                    if (rateType == InterestDetail.RateType.CREDIT) R.string.Accounts_InterestDetails_Deposits else R.string.Accounts_InterestDetails_Overdraft
                ) + " ${account.displayName}"
            }
            else -> {
                stringProvider.getString(
                    when (rateType) {
                        InterestDetail.RateType.DEBIT -> R.string.Accounts_InterestDetails_Debit
                        InterestDetail.RateType.CREDIT -> R.string.Accounts_InterestDetails_Credit
                        InterestDetail.RateType.OVERDRAFT -> R.string.Accounts_InterestDetails_Overdraft
                        InterestDetail.RateType.BONUSEXTRA -> R.string.Accounts_InterestDetails_Bonusextra
                    }
                )
            }
        })
        // The warning appears only on debit cards, and only when the account's
        // showNegativeInterestWarning flag is set.
        if (showWarning && rateType == InterestDetail.RateType.DEBIT) {
            Text(
                text = buildAnnotatedString {
                    append(stringResource(R.string.Accounts_Negative_Interest_Warning, ""))
                    // Only the text appended inside this block carries the link style. Because a
                    // listener is supplied, a click runs onLinkClicked instead of the default URL
                    // handling.
                    withLink(
                        LinkAnnotation.Url(
                            "https://www.bank.example/privat/renter.html",
                            TextLinkStyles(
                                style = SpanStyle(color = AppColors.primary)
                            ),
                        ) { onLinkClicked() }
                    ) {
                        append(stringResource(id = R.string.Accounts_Negative_Interest_Warning_Link))
                    }
                },
                modifier = Modifier.padding(Dimens.horizontalPadding, Dimens.verticalPadding),
                color = AppColors.warning,
                style = AppTypography.body
            )
        }

        // If the rate list is null, rates stays null and no rows are drawn. This can happen for
        // debit cards or kind 2, which pass the earlier checks. The filtered size also drives the
        // divider test below.
        val rates = interest.rates?.filter { it.rate != null }
        rates?.forEachIndexed { index, rate ->
            val fromAmount = rate.fromAmount
            val toAmount = rate.toAmount
            ListItemWithWeights(
                text2 = when {
                    // For kind 2, debit rows are labelled as an authorised overdraft only when
                    // fromAmount is present and differs from DEFAULT_OVERDRAFT_FROM_AMOUNT;
                    // otherwise they use the plain overdraft label.
                    variant.kind == 2 -> {
                        if (rateType == InterestDetail.RateType.DEBIT) {
                            if (fromAmount != null && fromAmount.compareTo(DEFAULT_OVERDRAFT_FROM_AMOUNT) != 0) {
                                stringProvider.getString(R.string.Accounts_Interest_authorised_overdraft_rate)
                            } else {
                                stringProvider.getString(R.string.Interest_overdraft_rate)
                            }
                        } else {
                            // With both bounds, the range string is filled with two 2-decimal
                            // amounts, for example from 0 and to 100000. With only a lower bound,
                            // the label becomes the amount followed by the "and above" text. With
                            // neither bound, the generic deposit rate label is used.
                            if (fromAmount != null && toAmount != null) {
                                stringProvider.getString(R.string.Accounts_InterestRange).format(
                                    NumberFormats.formatWithUnit(fractionalDigits = 2, unit = null, amount = fromAmount),
                                    NumberFormats.formatWithUnit(fractionalDigits = 2, unit = null, amount = toAmount)
                                )
                            } else if (fromAmount != null) {
                                "${NumberFormats.formatWithUnit(fractionalDigits = 2, unit = null, amount = fromAmount)} ${stringProvider.getString(R.string.Interest_and_above)}"
                            } else {
                                stringProvider.getString(R.string.Interest_deposit_rate)
                            }
                        }
                    }
                    // Outside kind 2, a single rate gets only its rate-type name as a label, with
                    // no amount range.
                    rates.size == 1 -> {
                        stringProvider.getString(when (rateType) {
                            InterestDetail.RateType.DEBIT -> R.string.Accounts_InterestDetails_Debit_Rate
                            InterestDetail.RateType.CREDIT -> R.string.Accounts_InterestDetails_Credit_Rate
                            InterestDetail.RateType.OVERDRAFT -> R.string.Accounts_InterestDetails_Overdraft_Rate
                            InterestDetail.RateType.BONUSEXTRA -> R.string.Accounts_InterestDetails_Bonusextra_Rate
                        })
                    }
                    else -> {
                        // With several rates, the range text comes from formatInterestRange, which
                        // also receives interest.type.
                        formatInterestRange(stringProvider, fromAmount, toAmount, interest.type)
                    }
                },
                text3 = formatPercentOrDash(rate.rate)
            )
            // A divider is drawn only between rows, never after the last one.
            if (index != rates.size - 1) {
                Divider()
            }
        }
        // Kinds 0 and 1 show accumulated interest and kind 2 shows the yearly breakdown. Any other
        // kind shows neither.
        if (variant.kind == 0 || variant.kind == 1) AccumulatedInterest(interest, account.currency)
        if (variant.kind == 2) InterestBreakdown(interest, account.currency)
    }
}

@Composable
fun InterestRateTabs(
    variant: AppVariant,
    account: Account,
    onLinkClicked: () -> Unit,
) {
    // The tab order is computed once per composition. Kind 2 lists CREDIT first, while other kinds
    // start with DEBIT.
    val tabRateTypes = remember {
        if (variant.kind == 2)
            arrayOf(
                InterestDetail.RateType.CREDIT,
                InterestDetail.RateType.DEBIT,
                InterestDetail.RateType.OVERDRAFT,
                InterestDetail.RateType.BONUSEXTRA
            )
        else arrayOf(
            InterestDetail.RateType.DEBIT,
            InterestDetail.RateType.BONUSEXTRA,
            InterestDetail.RateType.CREDIT,
            InterestDetail.RateType.OVERDRAFT
        )
    }
    LazyColumn(
        contentPadding = WindowInsets.systemBars.union(WindowInsets.displayCutout)
            .only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom)
            .asPaddingValues()
    ) {
        // sortedBy is stable, so details with the same rate type keep the map's value order. All
        // four rate types appear in both arrays, so no type gets index -1.
        val interests = account.interest.interestDetails.values
            .sortedBy { tabRateTypes.indexOf(it.rateType) }
        // No keys are given, so the lazy list identifies items by their position in the sorted
        // list.
        items(interests) { interestDeposit ->
            val rateType = interestDeposit.rateType
            // In variant 2 only debit and credit interest is listed
            if (variant.kind != 2 || rateType == InterestDetail.RateType.DEBIT || rateType == InterestDetail.RateType.CREDIT) {
                InterestDetails(
                    variant = variant,
                    account = account,
                    interest = interestDeposit,
                    showWarning = account.interest.showNegativeInterestWarning,
                    onLinkClicked = onLinkClicked
                )
            }
        }
    }
}

@Composable
fun AccumulatedInterest(
    interest: InterestDetail,
    currency: String,
) {
    // A null or zero amount, at any scale, draws nothing. A negative amount is still shown, in the
    // primary text color.
    interest.accumulatedInterest?.takeIf { it.compareTo(BigDecimal.ZERO) != 0 }?.let { amount ->
        val stringId = remember {
            // The label resource is chosen once from the rate type and reused on recomposition.
            when (interest.rateType) {
                InterestDetail.RateType.DEBIT -> R.string.Accounts_InterestDetails_Debit_AccumulatedAmount
                InterestDetail.RateType.CREDIT -> R.string.Accounts_InterestDetails_Credit_AccumulatedAmount
                InterestDetail.RateType.OVERDRAFT -> R.string.Accounts_InterestDetails_Overdraft_AccumulatedAmount
                InterestDetail.RateType.BONUSEXTRA -> R.string.Accounts_InterestDetails_Bonusextra_AccumulatedAmount
            }
        }
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This divider separates the accumulated row from the rate rows above it.
            Divider()
            addLabelRow(
                label = stringResource(id = stringId),
                value = NumberFormats.formatWithUnit(fractionalDigits = 2, unit = currency, amount = amount),
                valueColor = amountColor(amount)
            )
        }
    }
}

@Composable
fun InterestBreakdown(
    interest: InterestDetail,
    currency: String,
) {
    val rateType = interest.rateType

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The flag records whether a breakdown row has been drawn, so later rows add a divider
        // only after an earlier one. The first accrued row always draws its own divider to
        // separate it from the rate list.
        var isNeedDivider = false
        // Rendering of deposit interest
        interest.accruedInterest?.takeUnless {
            // The accrued row is shown when positive, or when zero for CREDIT. For example, CREDIT
            // 0 and DEBIT 12 are shown, while CREDIT -5 and DEBIT 0 are hidden.
            it <= BigDecimal.ZERO && (rateType != InterestDetail.RateType.CREDIT || it < BigDecimal.ZERO)
        }?.let { amount ->
            Divider()
            addLabelRow(
                label = stringResource(
                    id = if (rateType == InterestDetail.RateType.CREDIT) R.string.Accounts_InterestDetails_Accrued_interest_thisYear
                    else R.string.Accounts_InterestDetails_Accrued_interest_thisYear_Overdrafts
                ),
                value = NumberFormats.formatWithUnit(fractionalDigits = 2, unit = currency, amount = amount),
                valueColor = amountColor(amount)
            )
            isNeedDivider = true
        }
        // Capitalised interest is shown only when positive. If no accrued row was drawn, this row
        // gets no divider above it.
        interest.capitalisedInterest?.takeIf { it > BigDecimal.ZERO }?.let { amount ->
            if(isNeedDivider) Divider()
            addLabelRow(
                label = stringResource(
                    id = if (rateType == InterestDetail.RateType.CREDIT) R.string.Accounts_InterestDetails_Capitalised_interest_thisYear
                    else R.string.Accounts_InterestDetails_Capitalised_interest_thisYear_Overdrafts
                ),
                value = NumberFormats.formatWithUnit(fractionalDigits = 2, unit = currency, amount = amount),
                valueColor = amountColor(amount)
            )
            isNeedDivider = true
        }
        // For CREDIT, the previous-year row is shown for any non-null value, including zero or
        // negative amounts; for other types, it is shown only when positive. Since it is the last
        // row, the flag is not updated.
        interest.previousYearInterest?.takeIf { rateType == InterestDetail.RateType.CREDIT || it > BigDecimal.ZERO }?.let { amount ->
            if(isNeedDivider) Divider()
            addLabelRow(
                label = stringResource(
                    id = if (rateType == InterestDetail.RateType.CREDIT) R.string.Accounts_InterestDetails_Capitalised_interest_previousYear
                    else R.string.Accounts_InterestDetails_Capitalised_interest_previousYear_Overdrafts
                ),
                value = NumberFormats.formatWithUnit(fractionalDigits = 2, unit = currency, amount = amount),
                valueColor = amountColor(amount)
            )
        }
    }
}

@Composable
fun InterestErrorState(
    noInternet: Boolean,
    onRetryClicked: () -> Unit,
) {
    // The header depends on whether the failure was a network error. The button always runs
    // onRetryClicked.
    InfoBanner(
        image = NccR.raw.ncc_error,
        header = stringResource(
            if (noInternet) R.string.error_no_internet_connection else R.string.Accounts_InterestDetails_error
        ),
        primaryButtonText = stringResource(R.string.Accounts_InterestDetails_backToaccountSummary),
        onButtonClick = onRetryClicked
    )
}

@Composable
fun amountColor(amount: BigDecimal): Color = when {
    amount > BigDecimal.ZERO -> AppColors.positive
    else -> AppColors.textPrimary
}
