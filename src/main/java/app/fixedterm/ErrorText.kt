package app.fixedterm

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import compose.theme.Dimens

/** An error line under a field: [text] in white on the background [modifier] gives it. */
@Composable
fun ErrorText(modifier: Modifier, text: String) {
    Text(
        text = text,
        color = Color.White,
        modifier = modifier.padding(horizontal = Dimens.horizontal, vertical = Dimens.vertical),
    )
}
