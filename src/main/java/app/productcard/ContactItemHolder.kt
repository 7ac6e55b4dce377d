/*
 * Shows a catalog contact card and swaps most of it for a chat button when a chat opens. initViews
 * builds the view binding by hand and appends a chat view provided by Koin to the container. bind
 * sets fixed texts and registers a chat status listener that switches between the two states. Both
 * visibility setters write the description's visibility, so the order in which they are called
 * decides its final state.
 */
package app.productcard

import adapter.ViewHolderBase
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.list.binding.ContactViewsBinding
import app.list.binding.LinearLayoutBinding
import catalog.product.ChatView
import com.cydalia.ncc.R as NccResources
import items.ContactItem
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.catalog.R
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import androidx.viewbinding.ViewBindings

internal class ContactItemHolder : ViewHolderBase<ContactItem>() {
    private lateinit var binding: LinearLayoutBinding
    private lateinit var chatButton: ChatView

    override fun initViews() {
        val context = itemView.context
        val view = itemView
        // The item view must itself be a LinearLayout, or this cast throws.
        val layout = view as LinearLayout
        val contactItemId = R.id.catalog_contact_item
        val contactItem = ViewBindings.findChildViewById(view, contactItemId) as View?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(contactItemId)
            )
        // missingId always holds the ID currently being looked up, so the final throw names the
        // first child that was absent.
        var missingId = R.id.catalog_item_contact_description
        val description = ViewBindings.findChildViewById(contactItem, missingId) as TextView?
        if (description != null) {
            missingId = R.id.catalog_item_contact_go_to_contact_us_page
            val goToContactUsPage = ViewBindings.findChildViewById(contactItem, missingId) as TextView?
            if (goToContactUsPage != null) {
                missingId = R.id.catalog_item_contact_icon
                val icon = ViewBindings.findChildViewById(contactItem, missingId) as ImageView?
                if (icon != null) {
                    missingId = R.id.catalog_item_contact_title
                    val title = ViewBindings.findChildViewById(contactItem, missingId) as TextView?
                    if (title != null) {
                        binding = LinearLayoutBinding(
                            layout,
                            ContactViewsBinding(
                                contactItem as RelativeLayout,
                                description,
                                goToContactUsPage,
                                icon,
                                title
                            )
                        )
                        // Each holder resolves its own ChatView from Koin and passes the item's
                        // context as the parameter.
                        chatButton = KoinJavaComponent.get<ChatView>(ChatView::class.java, null, { parametersOf(context) }) as ChatView
                        val chatView = chatButton as View
                        // Only the bottom padding is replaced; the other sides keep their current
                        // values.
                        val bottomPadding = context.resources
                            .getDimensionPixelSize(NccResources.dimen.ncc_padding_x_large)
                        chatView.setPadding(
                            chatView.paddingLeft, chatView.paddingTop, chatView.paddingRight,
                            bottomPadding
                        )
                        binding.container.addView(chatView)
                        // Initial state: the chat is hidden first and the contact views are shown
                        // second, so the description ends up visible.
                        setChatButtonVisible(false)
                        setContactViewsVisible(true)
                        return
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + contactItem.resources.getResourceName(missingId)
        )
    }

    override fun bind(item: ContactItem) {
        binding.header.apply {
            catalogItemContactTitle.setText(UiToolkitResources.string.ProductStore_DidntFind)
            catalogItemContactDescription.setText(UiToolkitResources.string.ProductStore_AdvisorCanHelp)
            catalogItemContactGoToContactUsPage.setText(UiToolkitResources.string.Menu_AlteTec)
        }
        // The listener captures this bound item, so the chat source set on opening comes from it.
        chatButton.setChatStatusOpenedListener { isOpened, _, _, _ ->
            if (isOpened) {
                chatButton.setChatStartedFrom(item.chatStartedFrom)
                // Hiding the contact views first and then showing the chat button leaves the
                // description and chat button visible and the icon and link hidden; the title is
                // never toggled.
                setContactViewsVisible(false)
                setChatButtonVisible(true)
            } else {
                // The reverse order leaves the description, icon and link visible and the chat
                // button hidden.
                setChatButtonVisible(false)
                setContactViewsVisible(true)
            }
        }
    }

    private fun setContactViewsVisible(show: Boolean) {
        binding.header.apply {
            catalogItemContactDescription.isVisible = show
            catalogItemContactIcon.isVisible = show
            catalogItemContactGoToContactUsPage.isVisible = show
        }
    }

    private fun setChatButtonVisible(show: Boolean) {
        // This toggles the description as well, not only the chat view.
        binding.header.catalogItemContactDescription.isVisible = show
        (chatButton as View).isVisible = show
    }

    /**
     * Only valid after initViews, since chatButton is lateinit.
     */
    fun setOnChatClickListener(listener: () -> Unit) {
        chatButton.setChatClickListener(listener)
    }

}
