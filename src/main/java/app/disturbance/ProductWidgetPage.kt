package app.disturbance

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

/**
 * The content of a ProductWidget box for one page (PageContent builds it): the page's icon, title
 * and, when shown, its subtitle and content slot, laid out by [ProductWidgetContent].
 */
class ProductWidgetContent(
    private val pageIndex: Int,
    private val title: String,
    private val selected: Boolean,
    private val subtitle: String?,
    private val contentSlot: @Composable () -> Unit
) : @Composable (BoxScope) -> Unit {

    @Composable
    override fun invoke(scope: BoxScope) {
        Column {
            this.ProductWidgetContent(pageIndex, title, selected, subtitle, contentSlot)
        }
    }
}
