/*
 * Binds a FAQ subcategory row the same way as a category row. The name goes into a text view, and
 * the image is loaded from the category link by a lazily injected Picasso. The default category
 * icon shows while loading and whenever the link is null or blank.
 */
package app.support.faq

import com.squareup.picasso.Picasso
import adapter.ViewHolderBase
import android.widget.ImageView
import android.widget.TextView
import faq.model.FaqCategory
import nb.common.networking.picasso.NonAuthenticatingPicasso
import nb.features.support.R
import org.koin.java.KoinJavaComponent

class SubcategoryViewHolder : ViewHolderBase<Any>() {

    val imageLoader: Lazy<Picasso> = KoinJavaComponent.inject<Picasso>(Picasso::class.java, NonAuthenticatingPicasso.tag())

    lateinit var subcategoryName: TextView
    lateinit var subcategoryImage: ImageView

    override fun bind(item: Any) {
        val category = item as FaqCategory
        subcategoryName.text = category.categoryName

        if (category.categoryImageLink.isNullOrBlank()) {
            // Cancels only if the loader already exists, so an earlier load on a recycled row
            // cannot replace the default icon, and Picasso is never created just to cancel.
            if (imageLoader.isInitialized()) imageLoader.value.cancelRequest(subcategoryImage)
            subcategoryImage.setImageResource(R.drawable.faq_category_default_icon)
        } else {
            val requestedImage = imageLoader.value.load(category.categoryImageLink)
            requestedImage.placeholder(R.drawable.faq_category_default_icon)
            requestedImage.into(subcategoryImage, null)
        }
    }

    override fun initViews() {
        subcategoryName = itemView.findViewById(R.id.subcategory_name)
        subcategoryImage = itemView.findViewById(R.id.subcategory_image)
    }
}
