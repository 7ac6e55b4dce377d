package app.mellenix.ui

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import nb.features.mellenix.R

/**
 * Composable lambdas of the module
 * */

object MelleNixComposables {

    /**
     * The Click To Pay [Image], sized along with the font scale
     * */
    val melleNixIcon: @Composable (String) -> Unit
        get() = {
            Image(
                painter = painterResource(R.drawable.ic_mellenix),
                contentDescription = null,
                modifier = Modifier.size((LocalDensity.current.fontScale * 34).dp),
                alignment = Alignment.Center,
            )
        }
}
