package chart

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Size of the small progress ring drawn round a product's icon in product rows
 * (app.productlist.ProductBalance): the icon's own large size, so the ring hugs it.
 */
object ChartDimens {
    val height: Dp = 40.dp
    val width: Dp = 40.dp
}
