/*
 * Lays out the numbers 1 through 31 as selectable buttons in a seven-column grid on the themed
 * background. Each column gets equal weight, and value n goes to column ((n - 1) mod 7) + 1 at row
 * (n - 1) / 7, so numbers run left to right and wrap every seven. The composable keeps no state:
 * the caller owns selectedIndex and receives each click through onSelect, so the highlight moves
 * only when the caller passes the new value back in.
 */
package app.ui.callbacks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import compose.theme.AppColors

/**
 * selectedIndex is only compared, never stored, so a value outside 1..31, such as 0, leaves every
 * button unselected.
 */
@Composable
internal fun SubscriptionsView(
    selectedIndex: Int,
    onSelect: (Int) -> Unit
) {
    // Start arrangement and top alignment keep every column flush at the top, so the four-entry
    // columns 4 to 7 end one row short at the bottom.
    Row(
        modifier = Modifier.fillMaxSize().background(AppColors.backgroundColor()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Column 1
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            // Each button gets three things: an equality test as its selected flag, its number as
            // its label, and a lambda that passes the same number to onSelect. Because every
            // number appears only once, at most one button is selected. Column 1 steps by seven:
            // 1, 8, 15, 22, 29.
            ActionButton(selectedIndex == 1, "1", { onSelect(1) })
            ActionButton(selectedIndex == 8, "8", { onSelect(8) })
            ActionButton(selectedIndex == 15, "15", { onSelect(15) })
            ActionButton(selectedIndex == 22, "22", { onSelect(22) })
            ActionButton(selectedIndex == 29, "29", { onSelect(29) })
        }

        // Column 2
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            ActionButton(selectedIndex == 2, "2", { onSelect(2) })
            ActionButton(selectedIndex == 9, "9", { onSelect(9) })
            ActionButton(selectedIndex == 16, "16", { onSelect(16) })
            ActionButton(selectedIndex == 23, "23", { onSelect(23) })
            ActionButton(selectedIndex == 30, "30", { onSelect(30) })
        }

        // Column 3
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            ActionButton(selectedIndex == 3, "3", { onSelect(3) })
            ActionButton(selectedIndex == 10, "10", { onSelect(10) })
            ActionButton(selectedIndex == 17, "17", { onSelect(17) })
            ActionButton(selectedIndex == 24, "24", { onSelect(24) })
            ActionButton(selectedIndex == 31, "31", { onSelect(31) })
        }

        // Column 4
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            // From column 4 on, the step after 25 would be 32, which is past 31, so these columns
            // hold only four buttons.
            ActionButton(selectedIndex == 4, "4", { onSelect(4) })
            ActionButton(selectedIndex == 11, "11", { onSelect(11) })
            ActionButton(selectedIndex == 18, "18", { onSelect(18) })
            ActionButton(selectedIndex == 25, "25", { onSelect(25) })
        }

        // Column 5
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            ActionButton(selectedIndex == 5, "5", { onSelect(5) })
            ActionButton(selectedIndex == 12, "12", { onSelect(12) })
            ActionButton(selectedIndex == 19, "19", { onSelect(19) })
            ActionButton(selectedIndex == 26, "26", { onSelect(26) })
        }

        // Column 6
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            ActionButton(selectedIndex == 6, "6", { onSelect(6) })
            ActionButton(selectedIndex == 13, "13", { onSelect(13) })
            ActionButton(selectedIndex == 20, "20", { onSelect(20) })
            ActionButton(selectedIndex == 27, "27", { onSelect(27) })
        }

        // Column 7
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            // Column 7 closes each row at a multiple of seven, so 8 starts the second row back in
            // column 1.
            ActionButton(selectedIndex == 7, "7", { onSelect(7) })
            ActionButton(selectedIndex == 14, "14", { onSelect(14) })
            ActionButton(selectedIndex == 21, "21", { onSelect(21) })
            ActionButton(selectedIndex == 28, "28", { onSelect(28) })
        }
    }
}
