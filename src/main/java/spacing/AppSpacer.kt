package spacing

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Empty space of the size that [modifier] gives. */
@Composable
fun AppSpacer(modifier: Modifier = Modifier) {
    Spacer(modifier)
}
