/*
 * Shows a statement picker made of a month-and-year heading taken from the first statement's
 * effective-to date, a fixed instruction line, and a centred, scrolling list of statement names.
 * Tapping a name hands its PinkPdf to onStatementClick. The list must contain at least one
 * statement, because the heading reads element zero even when it has no date.
 */
package app.statements

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.loan.invoice.PinkPdf
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens
import faq.model.common.uitoolkit.R
import java.time.format.TextStyle
import java.util.Locale

@Composable
fun StatementContent(
    statements: List<PinkPdf>,
    onStatementClick: (PinkPdf) -> Unit,
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        // The month name is the full form in the device's default locale, so a date in MARCH under
        // an English locale reads "March", a space, then the year.
        Column(modifier = Modifier.padding(20.dp)) {
            // The month heading is only shown when the first statement has a date
            statements[0].getEffectiveToDate()?.let { date ->
                Text(
                    text = date.month.getDisplayName(
                        TextStyle.FULL,
                        Locale.getDefault()
                    ) + " " + date.year.toString(),
                    style = AppTypography.subtitle,
                    color = AppColors.title
                )
            }
            Text(
                text = stringResource(R.string.Payments_Download_Monthly_Statement),
                style = AppTypography.body,
                color = AppColors.primaryText,
                modifier = Modifier.padding(top = Dimens.spacingSmall),
            )
            // Only this inner column scrolls, so the heading and instruction stay put while a long
            // list moves.
            Column(
                modifier = Modifier
                    .padding(top = Dimens.spacingMedium)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A statement with a null materialName still gets a row that can be tapped, but
                // its text is empty.
                statements.forEach { statement ->
                    Text(
                        text = statement.materialName ?: "",
                        style = AppTypography.subtitle,
                        color = AppColors.secondaryText,
                        modifier = Modifier
                            .padding(top = Dimens.spacingSmall)
                            .clickable {
                                // The tapped PinkPdf is passed unchanged, and what happens next is
                                // left to the caller.
                                onStatementClick(statement)
                            },
                    )
                }
            }
        }
    }
}
