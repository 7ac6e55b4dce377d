/*
 * Resizes an option's icon ImageView in place from dimension resources. It picks product or
 * default sizing by whether a product status string is present. The layout params are edited and
 * then assigned back so the view lays out again with the new size.
 */
package ui.listitems

import android.content.res.Resources
import android.view.ViewGroup
import android.widget.ImageView
import com.cydalia.ncc.R as NccResources
import nb.features.products_common.R as ProductsCommonResources
import nb.features.textchat.R

object IconSizer {

    /**
     * Apply default icon sizes for product and none-product imageView
     */
    fun applyIconSize(
        productStatusString: String?,
        imageView: ImageView
    ) {
        val resources: Resources = imageView.resources

        val productsIconHeight: Int =
            resources.getDimensionPixelSize(R.dimen.text_chat_left_icon_height)
        val productsIconWidth: Int =
            resources.getDimensionPixelSize(ProductsCommonResources.dimen.product_list_container_width)
        val nccDefaultIconSize: Int =
            resources.getDimensionPixelSize(NccResources.dimen.ncc_textitem_icon_size)

        val layoutParams: ViewGroup.LayoutParams = imageView.layoutParams as ViewGroup.LayoutParams


        // A non-null status selects product sizing: a fixed height and the container width, with
        // view bounds adjusted to keep the aspect ratio. Null gets a square default size.
        if (productStatusString != null) { // product icons
            layoutParams.height = productsIconHeight
            layoutParams.width = productsIconWidth
            imageView.adjustViewBounds = true

        } else { // non-product icons
            layoutParams.width = nccDefaultIconSize
            layoutParams.height = nccDefaultIconSize
        }

        imageView.layoutParams = layoutParams
    }
}
