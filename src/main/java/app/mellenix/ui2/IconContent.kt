package app.mellenix.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import nb.features.mellenix.R

/**
 * The String argument is ignored. Size is 34 dp times the font scale, as the 34.sp placeholder it
 * fills: at font scale 2.0 the icon is 68 dp.
 */
internal val IconContent: @Composable (String) -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.ic_mellenix),
        contentDescription = null,
        modifier = Modifier.size((34f * LocalDensity.current.fontScale).dp),
        alignment = Alignment.Center
    )
}
