package app.ui.callbacks

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens

/** The days a month can have; a pay day is one of them. */
private val DAYS_OF_MONTH = 1..31

/**
 * The pay day chooser of the tracking period: a field with [selectedDay] (empty while it is 0, no
 * day chosen) that opens a dialog listing the days of a month; tapping a day hands it to
 * [onDaySelected] and closes the dialog.
 */
@Composable
private fun DayOfMonthDialogContent(selectedDay: Int, onDaySelected: (Int) -> Unit) {
    var open by remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(Dimens.cornerRadius)
    Text(
        text = if (selectedDay > 0) selectedDay.toString() else "",
        modifier = Modifier
            .fillMaxWidth()
            .border(Dimens.borderWidth, AppColors.borderColor, shape)
            .clickable { open = true }
            .padding(Dimens.paddingMedium),
        style = AppTypography.primaryTextStyle.merge(TextStyle(color = AppColors.textColor())),
    )
    if (open) {
        Dialog(onDismissRequest = { open = false }) {
            Surface(shape = shape, color = AppColors.backgroundColor()) {
                LazyColumn(modifier = Modifier.heightIn(max = 400.dp)) {
                    items(DAYS_OF_MONTH.count()) { index ->
                        val day = DAYS_OF_MONTH.first + index
                        Text(
                            text = day.toString(),
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    open = false
                                    onDaySelected(day)
                                }
                                .padding(horizontal = Dimens.paddingMedium, vertical = Dimens.paddingSmall),
                            style = AppTypography.primaryTextStyle.merge(
                                TextStyle(color = if (day == selectedDay) AppColors.textPrimary() else AppColors.textSecondary())
                            ),
                        )
                    }
                }
            }
        }
    }
}

/**
 * [DayOfMonthDialogContent] for composable code that passes its composer on by hand. A composable lambda
 * runs as a Function2 of the composer and its own changed flags; 1 (forced) makes it run whenever
 * its group is composed.
 */
fun DayOfMonthDialog(selectedDay: Int, onDaySelected: (Int) -> Unit, composer: Composer, changed: Int) {
    val content: @Composable () -> Unit = { DayOfMonthDialogContent(selectedDay, onDaySelected) }
    @Suppress("UNCHECKED_CAST")
    ((content as Any) as (Composer, Int) -> Unit).invoke(composer, 1)
}
