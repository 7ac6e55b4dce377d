/*
 * Renders the fixed-term deposit maturity choice: an info box built from the overview's maturity
 * date, rate and end date, a section header, then two radio rows for RENEW and CLOSE. Which row is
 * checked comes only from option. A click reports its ActionType through onOptionSelected, and the
 * caller must feed the new choice back as option before the radio moves. The caller also sets
 * onSelectedOptionError to show the error banner below the rows.
 */
@file:JvmName("FtdOptionsContent")

package app.fixedterm

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.factories.NumberFormats
import app.ftd.ActionType
import app.ftd.FtdOverview
import app.ui.button.InfoBox
import app.ui.button.SectionHeader
import app.ui.button.SelectionRow
import app.ui.button.SelectionRowType
import app.ui.button.showDivider
import app.ui.text.bulletText
import com.cydalia.ncc.R as NccR
import compose.theme.AppColors
import compose.theme.Dimens
import java.math.BigDecimal
import java.time.LocalDate
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R

@Composable
fun showFtdOptions(
  overview: FtdOverview,
  option: ActionType,
  onSelectedOptionError: Boolean,
  onOptionSelected: (ActionType) -> Unit
) {
  Column(modifier = Modifier) {
    val backgroundColor: Color = AppColors.infoBackground()
    val icon: Int = NccR.drawable.ncc_status_info
    val title: String = stringResource(id = R.string.Accounts_FTD_InfoBox_Title)
    val date: LocalDate = overview.maturityDate
    val number: BigDecimal = overview.ftdRoi
    // Two bullet lines: the first formats the maturity date and the rate as a percent, and the
    // second formats the end date with the same date formatter call.
    val description: AnnotatedString = bulletText(lines = listOf(
        stringResource(R.string.Accounts_FTD_InfoBox_Description1,
            DateFormatter.instance().format(date, false).toString(), NumberFormats.formatPercent(number)),
        stringResource(R.string.Accounts_FTD_InfoBox_Description2,
            DateFormatter.instance().format(overview.endDate, false).toString())))
    // The box is neither dismissible nor expandable, so it is fully shown every time the options
    // render.
    InfoBox(type = 0, description = description, title = title, backgroundColor = backgroundColor,
        icon = icon, dismissible = false, expandable = false, showIcon = true)
    SectionHeader(title = stringResource(id = R.string.Accounts_FTD_Options))
    // Checked only when option is RENEW. Its description repeats the rate already shown in the
    // info box.
    SelectionRow(modifier = Modifier.padding(Dimens.optionRowPadding), title =
        stringResource(id = R.string.Accounts_FTD_Transfer_Title), description =
        stringResource(R.string.Accounts_FTD_Tansfer_Description, NumberFormats.formatPercent(number)),
        type = SelectionRowType.VIEW_WITH_RADIO, checked = option == ActionType.RENEW,
        onClick = { onOptionSelected(ActionType.RENEW) })
    showDivider()
    // An option that is neither RENEW nor CLOSE leaves both rows unchecked.
    val selected: Boolean = option == ActionType.CLOSE
    SelectionRow(modifier = Modifier.padding(Dimens.optionRowPadding), title =
        stringResource(id = R.string.Accounts_FTD_Close_Title), description =
        stringResource(R.string.Accounts_FTD_Close_Description,
            stringResource(id = R.string.Accounts_FTD_Close_Description_BufferSpar)),
        type = SelectionRowType.VIEW_WITH_RADIO, checked = selected, onClick = {
        onOptionSelected(ActionType.CLOSE) })
    // The error banner appears only while the caller passes true, and it sits after both rows.
    if (onSelectedOptionError) {
      showInfoBanner(text = stringResource(id = R.string.Accounts_FTD_Options_Error))
    }
  }
}
