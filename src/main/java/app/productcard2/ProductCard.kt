/*
 * Draws a product card header: a product image on the left and, beside it, a column with the
 * product name, card number, optional card type and optional status label. The composable takes
 * only plain values and resource ids, so callers choose the image, texts and status, and scale
 * only changes how wide the image may grow. Every element carries a test tag made by turning a
 * resource id into a string, so UI tests can find each part.
 */
package app.productcard2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.dimens.DimenConstants
import app.payments.accounts.CardLifecycleState
import app.ui.widgets.styleFor
import app.ui.widgets.LabeledValueRow
import compose.modifier.shadow
import compose.theme.AppColors
import compose.theme.AppTheme
import compose.theme.AppTypography
import compose.theme.Dimens
import nb.features.products_common.R

@Composable
fun renderProductCard(
    modifier: Modifier = Modifier,
    productName: String,
    cardNumber: String,
    imageResId: Int,
    scale: Float = 1f,
    status: CardLifecycleState? = null,
    cardType: String? = null,
) {
    // Upper width bound for the image, equal to spacingWide times scale: scale 1f allows the full
    // spacing and 0.5f allows half of it. The image may be narrower but never wider.
    val arcSpace = DimenConstants.spacingWide * scale
    AppTheme(false) {
        Box(
            modifier = modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Centred inside the full-width Box by its own align, so the Box's TopStart alignment
            // does not position this row.
            Row(
                modifier = Modifier.align(Alignment.Center),
            ) {
                // widthIn comes before padding, so the start padding counts inside the arcSpace
                // cap and takes width away from the picture itself.
                Image(
                    modifier = Modifier
                        .widthIn(0.dp, arcSpace)
                        .align(Alignment.CenterVertically)
                        .padding(start = Dimens.contentPadding)
                        .shadow(1)
                        .testTag(R.id.compose_card_top_header_image.toString()),
                    painter = painterResource(imageResId),
                    contentDescription = null,
                )
                Column(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(Dimens.contentPadding),
                    verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Only the name is held to one line; the number and type below set no maxLines
                    // and may wrap.
                    Text(
                        productName,
                        modifier = Modifier.testTag(R.id.compose_card_top_header_name.toString()),
                        color = AppColors.textPrimary(),
                        textAlign = TextAlign.Left,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTypography.title,
                    )
                    Text(
                        cardNumber,
                        modifier = Modifier.testTag(R.id.compose_card_top_header_number.toString()),
                        color = AppColors.textSecondary(),
                        textAlign = TextAlign.Left,
                        overflow = TextOverflow.Ellipsis,
                        style = AppTypography.body,
                    )
                    // A null cardType adds no child, so spacedBy leaves no empty gap for it.
                    if (cardType != null) {
                        Text(
                            cardType,
                            modifier = Modifier.testTag(R.id.compose_card_top_header_type.toString()),
                            color = AppColors.textSecondary(),
                            textAlign = TextAlign.Left,
                            overflow = TextOverflow.Ellipsis,
                            style = AppTypography.body,
                        )
                    }
                    // The label row appears only when status is non-null and styleFor returns a
                    // style for it. The three destructured parts are resource ids for the label
                    // text, text colour and background colour, and they are resolved here.
                    val statusStyle = status?.styleFor()
                    if (statusStyle != null) {
                        val (labelRes, textColor, bgColor) = statusStyle
                        LabeledValueRow.showLabeledValue(
                            label = stringResource(labelRes),
                            textColor = colorResource(textColor),
                            backgroundColor = colorResource(bgColor),
                            modifier = Modifier.testTag(R.id.compose_card_top_header_status.toString()),
                        )
                    }
                }
            }
        }
    }
}
