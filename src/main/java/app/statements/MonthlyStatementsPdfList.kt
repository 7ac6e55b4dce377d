package app.statements

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import app.loan.invoice.PinkPdf
import compose.theme.AppColors
import compose.theme.Dimens

/**
 * The statements of one month, on a rounded surface in the background colour; a click on a
 * statement goes to [onPdfListItemClicked].
 */
@Composable
fun MonthlyStatementsPdfList(
    itemsList: List<PinkPdf>,
    onPdfListItemClicked: (PinkPdf) -> Unit,
) {
    Surface(shape = RoundedCornerShape(Dimens.cornerRadius), color = AppColors.background()) {
        StatementContent(itemsList, onPdfListItemClicked)
    }
}
