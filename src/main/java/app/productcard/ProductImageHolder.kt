/*
 * Shows a product image loaded through the Picasso instance registered under the
 * non-authenticating tag, or a centered empty placeholder when the item has no URL.
 */
package app.productcard

import adapter.ViewHolderBase
import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.cydalia.ncc.R as NccResources
import items.ImageItem
import nb.common.networking.picasso.NonAuthenticatingPicasso
import nb.features.catalog.R
import org.koin.java.KoinJavaComponent

internal class ProductImageHolder(

) : ViewHolderBase<ImageItem>() {
    private val picasso: Lazy<Picasso>
    lateinit var image: ImageView

    init {
        val tag = NonAuthenticatingPicasso.tag()

        // Injected lazily, so the Picasso lookup happens on the first bind that has a URL, not at
        // construction.
        picasso = KoinJavaComponent.inject<Picasso>(Picasso::class.java, tag)
    }

    override fun initViews() {
        image = itemView.findViewById(R.id.catalog_product_image)

    }

    override fun bind(item: ImageItem) {
        item.getImageUrl()?.let {
            picasso.value.load(it)
                .noFade()
                .into(image, null)
        } ?: let {
            image.setImageResource(NccResources.drawable.ncc_empty)
            image.scaleType = ImageView.ScaleType.CENTER
        }

    }

}
