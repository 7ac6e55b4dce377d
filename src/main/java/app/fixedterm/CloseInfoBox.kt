package app.fixedterm

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.ui.button.InfoBox
import app.ui.text.bulletText
import com.cydalia.ncc.R as NccR
import compose.theme.AppColors
import faq.model.common.uitoolkit.R

/**
 * The info box of the close option: two bullet points, each naming the buffer savings account the
 * money goes to. Not dismissible and not expandable; the info icon is shown.
 */
@Composable
fun CloseInfoBox() {
    val backgroundColor: Color = AppColors.infoBackground()
    val icon: Int = NccR.drawable.ncc_status_info
    val bufferSpar: String = stringResource(R.string.Accounts_FTD_Close_Description_BufferSpar)
    val description: AnnotatedString = bulletText(lines = listOf(
        stringResource(R.string.Accounts_FTD_Close_InfoBox_Description1, bufferSpar),
        stringResource(R.string.Accounts_FTD_Close_InfoBox_Description2, bufferSpar)))
    InfoBox(type = 0, description = description, title = null, backgroundColor = backgroundColor,
        icon = icon, dismissible = false, expandable = false, showIcon = true)
}
