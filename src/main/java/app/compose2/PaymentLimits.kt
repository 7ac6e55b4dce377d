/*
 * Shows a card with the daily payment limit, built from a nullable load result.
 * PaymentLimitsSection builds the description text and puts the card in a vertically scrolling
 * column under AppTheme. It passes the caller's state and edit callback through unchanged to
 * DailyLimitField. DailyLimitField renders a heading, an optional Edit button and the description,
 * then picks the value row from the state: Success shows the formatted limit, Failure shows a
 * generic error heading, and null shows the loading placeholder.
 */
package app.compose2

import app.billing.TransactionLimit
import app.factories.NumberFormats
import app.loading.LoadingOverlay
import app.loading.SpacingConstants
import app.products.CurrencyUtils
import app.ui.button.ButtonComposables
import app.ui.button.ButtonLayouts
import app.ui.button.ButtonStyle
import app.ui.button.ListItem
import app.ui.padding2.EdgeToEdge
import compose.theme.AppTheme
import compose.theme.AppTypography
import compose.theme.ButtonTypography
import compose.theme.Dimens
import material.CardSurface
import compose.text.TextComponent
import nb.common.config.AppVariant
import nb.common.networking.rest.ServiceError
import faq.model.common.uitoolkit.R
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import org.koin.java.KoinJavaComponent

// Placeholder shown while the limit is still loading.
@Composable
fun DailyLimitRow(modifier: Modifier) {
    // Two LoadingOverlay bars are stacked with item spacing between them; the second is fixed at
    // 1.5 times the default spacing in dp, and the first keeps its own default size.
    Column(modifier = modifier) {
        LoadingOverlay()
        Spacer(Modifier.size(Dimens.itemSpacing))
        LoadingOverlay(Modifier.height(SpacingConstants.defaultSpacing.dp * 1.5f))
    }
}

@Composable
fun DailyLimitField(
	modifier: Modifier,
	heading: String,
	description: androidx.compose.ui.text.AnnotatedString,
	title: String,
	state: app.ui6.Result2<ServiceError, TransactionLimit>?,
	config: AppVariant,
	editable: Boolean,
	onEdit: (TransactionLimit) -> Unit
) {
    CardSurface(
        modifier = app.ui.padding2.EdgeToEdge.applyEdgeToEdgePadding(modifier),
        shape = app.ui.button.ButtonLayouts.defaultIconPadding(),
    ) {
        Column {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                TextComponent(
                    text = heading,
                    modifier = Modifier.padding(Dimens.contentPadding),
                    style = AppTypography.heading
                )
			    // The Edit button exists only when editing is allowed and the limit has loaded, so
			    // onEdit always receives a real TransactionLimit; the smart cast on the state
			    // parameter lets onClick read state.value directly.
			    if (editable && state is app.ui6.Result2.Success)
			    {
				    // The weighted spacer takes the row's leftover width, which pushes the button
				    // to the trailing edge after the heading.
				    Spacer(Modifier.weight(1f))
				    ButtonComposables.button(
					    caption = stringResource(R.string.G_Edit),
					    style = ButtonStyle.FlatCompact,
					    onClick = { onEdit(state.value) }
				    )
			    }
            }

	        TextComponent(
		        text = description,
		        modifier = Modifier.padding(Dimens.contentPadding, Dimens.contentPadding, Dimens.contentPadding, Dimens.sectionSpacing),
		        fontSize = Dimens.bodyTextSize,
		        style = TextStyle(fontFamily = ButtonTypography.fontFamily)
	        )

	        // A null state means loading. A Failure shows only a generic error heading, and its
	        // ServiceError is not displayed.
	        when (state) {
		        is app.ui6.Result2.Success -> ListItem(
			        title = title,
			        value = NumberFormats.formatAmount(CurrencyUtils.currencyFor(config), state.value.limit)
		        )
		        is app.ui6.Result2.Failure -> ListItem(
			        title = title,
			        value = stringResource(R.string.G_Error_Heading)
		        )
		        // The loading placeholder fills half the card's width, with vertical padding so it
		        // sits roughly where the value row will appear.
		        null -> DailyLimitRow(
			        Modifier.fillMaxWidth(0.5f).padding(vertical = Dimens.placeholderPadding)
		        )
	        }
        }
    }
}

@Composable
fun PaymentLimitsSection(
	modifier: Modifier = Modifier,
	state: app.ui6.Result2<ServiceError, TransactionLimit>?,
	config: AppVariant = KoinJavaComponent.get(AppVariant::class.java),
	editable: Boolean,
	onEdit: (TransactionLimit) -> Unit,
	) {
	val scrollState = rememberScrollState()
	// The result reads Description1, blank line, Description2, blank line, Description4, with no
	// trailing newline after the last paragraph.
	val description = buildAnnotatedString {
		appendLine(stringResource(R.string.Payments_PaymentLimits_DailyLimit_Description1))
		appendLine()
		appendLine(stringResource(R.string.Payments_PaymentLimits_DailyLimit_Description2))
		appendLine()
		append(stringResource(R.string.Payments_PaymentLimits_DailyLimit_Description4))
	}
	AppTheme(false) {
		// The scroll is added to the caller's modifier, so the whole section scrolls, and
		// rememberScrollState keeps the position across recompositions.
		Column(modifier = modifier.verticalScroll(scrollState)) {
			DailyLimitField(
				modifier = Modifier,
				title = stringResource(R.string.Payments_PaymentLimits_DailyLimit_FieldTitle),
				description = description,
				heading = stringResource(R.string.Payments_PaymentLimits_DailyLimit_Title),
				state = state,
				config = config,
				editable = editable,
				onEdit = onEdit,
			)
		}
	}
}
