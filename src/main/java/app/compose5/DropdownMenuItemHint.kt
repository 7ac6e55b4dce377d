/*
 * Wraps a fixed string in a composable that can be called inside a row, drawing it as text in the
 * app's text colour.
 */
package app.compose5

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import compose.theme.AppColors

class DropdownMenuItemHint(
    private val text: String
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(text = text, color = AppColors.text)
    }
}
