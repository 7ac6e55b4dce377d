/*
 * Binds a chat navigation option into one of two rows, an icon row or a text-only row, chosen by
 * whether the option has an icon id. For the icon row it sizes the icon through IconSizer. It then
 * either loads a remote image through the injected Picasso over a local placeholder, or shows the
 * local drawable directly. initViews builds the binding by hand and must run before bind.
 */
package ui.listitems

import com.squareup.picasso.Picasso
import adapter.ViewHolderBase
import analytics2.iconDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.flow2.ChatNavigationOption
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.R as NccResources
import databinding.ChatNavigationOptionBinding
import nb.common.networking.picasso.AuthenticatingPicasso
import nb.features.search.R
import org.koin.java.KoinJavaComponent
import androidx.viewbinding.ViewBindings

class ChatNavigationOptionViewHolder : ViewHolderBase<ChatNavigationOption>() {
    private lateinit var binding: ChatNavigationOptionBinding
    private val imageLoader: Lazy<Picasso> =
        KoinJavaComponent.inject<Picasso>(Picasso::class.java, AuthenticatingPicasso.TAG)

    override fun bind(
        item: ChatNavigationOption
    ) {
        // -1 marks an option shown without an icon
        val iconResId: Int = item.iconResId
        // Exactly one row is visible. With iconResId 5 the icon row shows, and with -1 only the
        // text-only row shows. The visible row gets the title and subtitle.
        binding.chatNavigationOptionItem.visibility =
            if (iconResId != -1) View.VISIBLE else View.GONE
        binding.chatNavigationOptionItemTextOnly.visibility = if (iconResId != -1) View.GONE else View.VISIBLE
        val visibleItem: NccDoubleTextItem = if (iconResId != -1) binding.chatNavigationOptionItem else binding.chatNavigationOptionItemTextOnly
        visibleItem.setPrimaryText(item.title)
        visibleItem.setSecondaryText(item.subtitle)

        // This is the same test as iconResId != -1, read back from the visibility just set. The
        // text-only row needs no image work.
        if (binding.chatNavigationOptionItem.visibility == View.VISIBLE) {
            val imageView: ImageView = binding.root.findViewById(NccResources.id.icon_image_item)
            IconSizer.applyIconSize(item.productStatusString, imageView)
            val defaultIcon: Drawable? = item.iconDrawable(binding.root.context)
            // With a URL, the image loads asynchronously, and the local drawable, or else the
            // resource id, fills in until it arrives.
            item.drawableUrl?.let { url ->
                imageLoader.value
                    .load(url)
                    .also { request ->
                        // Picasso's placeholder throws "Placeholder image already set." when
                        // the request already carries one.
                        if (defaultIcon != null) {
                            request.placeholder(defaultIcon)
                        } else request.placeholder(iconResId)
                    }
                    .into(imageView, null)
            } ?: run {
                // With no URL, any earlier load aimed at this recycled ImageView is cancelled, so
                // it cannot overwrite the local icon. The isInitialized check avoids resolving
                // Picasso from Koin only to cancel.
                if (imageLoader.isInitialized()) imageLoader.value.cancelRequest(imageView)
                imageView.setImageDrawable(defaultIcon)
            }
        }
    }

    override fun initViews() {
        val view: View = itemView
        // id holds the last id looked up, so the exception below names whichever child view was
        // missing.
        var id: Int = R.id.chat_navigation_option_item
        val optionItem: NccDoubleTextItem? = ViewBindings.findChildViewById(view, id)
        if (optionItem != null) {
            id = R.id.chat_navigation_option_item_text_only
            val textOnlyItem: NccDoubleTextItem? = ViewBindings.findChildViewById(view, id)
            if (textOnlyItem != null) {
                binding = ChatNavigationOptionBinding(view as ConstraintLayout, optionItem, textOnlyItem)
                return
            }
        }
        val resourceName: String = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
