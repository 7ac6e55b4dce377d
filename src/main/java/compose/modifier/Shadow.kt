package compose.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

/** Draws a shadow [elevation] dp below the element. */
fun Modifier.shadow(elevation: Int): Modifier = shadow(elevation = elevation.dp)
