package spacer

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Empty space of the size that [modifier] gives; see [spacing.AppSpacer]. */
@Composable
fun AppSpacer(modifier: Modifier = Modifier) = spacing.AppSpacer(modifier)
