package compose.resources

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** The string resource [id] in the current configuration's language. */
@Composable
fun string(@StringRes id: Int): String = stringResource(id)
