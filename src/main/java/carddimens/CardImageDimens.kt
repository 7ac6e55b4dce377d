package carddimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The size of the card image in an option of the card type selector: a card's width to height. */
object CardImageDimens {
    val imageWidth: Dp = 48.dp
    val imageHeight: Dp = 30.dp
}
