/*
 * Draws a card's status row: an optional status message that fills the free width, followed by a
 * coloured label for any lifecycle state other than ACTIVE. The message is chosen in a fixed
 * priority order: a card ready for activation, then a pending card order, then a flagged
 * replacement card. Through the JvmName, Java callers see these extensions as static methods of
 * CardStatusView, with the card as the first argument.
 */
@file:JvmName("CardStatusView")

package app.card.display

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.card.canActivateShippedCard
import app.card2.Card
import app.common.features.FeatureFlags
import app.payments.accounts.CardLifecycleState
import app.ui.widgets.LabeledValueRow
import app.ui.widgets.styleFor
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R

@Composable
fun Card.CardStatusContent(features: FeatureFlags) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        val context = LocalContext.current
        val statusText = getCardStatusText(context, features)

        // When no branch of getCardStatusText matches, no message is drawn, and the row holds only
        // the status label if there is one.
        statusText?.let {
            // weight(1f) gives the message the width the label leaves free, so a long message
            // wraps instead of pushing the label out of the row.
            Text(
                modifier = Modifier
                    .padding(end = Dimens.statusEndPadding)
                    .weight(1f),
                text = it,
                color = AppColors.statusText,
                style = AppTypography.statusText
            )
        }

        // ACTIVE cards show no status label. The style triple holds the label text, the text
        // colour and the background colour.
        val status = lifecycleStateFor(features)
            ?.let { cardStatus ->
                if (cardStatus != CardLifecycleState.ACTIVE) cardStatus.styleFor() else null
            }

        status?.let {
            LabeledValueRow.showLabeledValue(
                label = stringResource(it.first),
                textColor = colorResource(it.second),
                backgroundColor = colorResource(it.third)
            )
        }
    }
}

/**
 * Branches are tried in order and the first match wins, so a card ready for activation shows that
 * text even when its order status is also set. Returns null when nothing matches.
 */
fun Card.getCardStatusText(
    context: Context,
    features: FeatureFlags
) = when {
    canActivateShippedCard(features) -> context
        .getString(R.string.Card_Ready_For_Activation)

    orderStatus in setOf(
        Card.CardOrderStatus.NEW_CARD,
        Card.CardOrderStatus.CARD_ORDER_IN_PROCESS
    ) -> context.getString(R.string.Card_New_Card_Ordered)

    // Reads cardStatus, not lifecycleState, and needs a replaced card. If the replaced card has
    // the same card number, the inherited label is shown; otherwise the label is filled in with
    // the replaced card's masked number.
    features.isEnabled(FeatureFlag.CARD_REPLACEMENT_WIDGET) && replacedCard != null
        && cardStatus == Card.CardStatus.ON_HOLD

    -> {
        if (replacedCard?.hasSameCardNumber == true) context
            .getString(R.string.Card_ReplacedCard_List_Inherited_Label)
        else context
            .getString(R.string.Card_ReplacedCard_List_Label, replacedCard?.maskedCardNumber)
    }
    else -> null
}
