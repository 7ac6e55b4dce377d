package resources

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource as composeStringResource

/** The string resource [id] in the current configuration, read in a composable. */
@Composable
fun stringResource(@StringRes id: Int): String = composeStringResource(id)
