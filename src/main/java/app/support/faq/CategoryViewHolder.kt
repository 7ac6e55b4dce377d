/*
 * Binds a FAQ category row. The name goes into a text view, and the image is loaded from the
 * category link through a Koin-injected Picasso. When the link is null or blank, a default icon is
 * used instead. initViews must run before bind, because bind uses the lateinit views.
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

class CategoryViewHolder : ViewHolderBase<Any>() {

    /**
     * Lazy, so no Picasso instance is resolved until the first non-blank link needs loading.
     */
    val imageLoader: Lazy<Picasso> = KoinJavaComponent.inject<Picasso>(Picasso::class.java, NonAuthenticatingPicasso.tag())

    lateinit var categoryImage: ImageView
    lateinit var categoryName: TextView

    override fun bind(item: Any) {
        val category = item as FaqCategory
        categoryName.text = category.categoryName
        if (category.categoryImageLink.isNullOrBlank()) {
            if (imageLoader.isInitialized()) imageLoader.value.cancelRequest(categoryImage)
            categoryImage.setImageResource(R.drawable.faq_category_default_icon)
        } else {
            val requestedImage = imageLoader.value.load(category.categoryImageLink)
            requestedImage.placeholder(R.drawable.faq_category_default_icon)
            requestedImage.into(categoryImage, null)
        }
    }

    override fun initViews() {
        categoryImage = itemView.findViewById(R.id.top_category_image)
        categoryName = itemView.findViewById(R.id.top_category_name)
    }
}
