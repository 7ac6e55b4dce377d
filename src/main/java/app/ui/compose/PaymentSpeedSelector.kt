/*
 * Renders every PaymentSpeed entry, in declaration order, as a clickable labelled row in a
 * scrollable column. A divider follows each row. The composable holds no selection state: the
 * caller passes selected and handles onPaymentSpeedClick. The check mark therefore moves only when
 * the caller recomposes with a new value, and a null selection shows no check.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.loan.invoice.PaymentSpeed
import app.ui.button.Divider
import app.ui.button.LabelRow
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import app.ui.padding2.edgeToEdgePadding
import com.cydalia.ncc.R as NccR
import compose.theme.AppColors
import compose.theme.AppTheme
import compose.theme.Dimens

@Composable
fun PaymentSpeedOptions(
    modifier: Modifier = Modifier,
    selected: PaymentSpeed?,
    onPaymentSpeedClick: (PaymentSpeed) -> Unit
) {
    // Remembered so the scroll position survives recomposition.
    val scrollState = rememberScrollState()
    AppTheme(false) {
        // The caller's modifier comes first, so its own settings apply before the edge-to-edge
        // padding and the scrolling.
        Column(modifier = modifier.edgeToEdgePadding().verticalScroll(scrollState)) {
            PaymentSpeed.entries.forEach {
                LabelRow(
                    Modifier
                        .background(MaterialTheme.colors.background)
                        .clickable { onPaymentSpeedClick(it) },
                    stringResource(it.label)
                ) {
                    // The check mark shows only on the selected entry (what CheckedIconContent draws).
                    if (selected == it) {
                        // The null content description marks the check as decorative, so
                        // accessibility services do not announce it.
                        Icon(
                            painterResource(NccR.drawable.ncc_select_checked),
                            null,
                            Modifier.padding(end = Dimens.endPadding),
                            AppColors.iconTint()
                        )
                    }
                }
                Divider()
            }

        }

    }
}
