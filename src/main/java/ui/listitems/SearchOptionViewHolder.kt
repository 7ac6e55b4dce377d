/*
 * Binds a search option into a single text row. The row shows the title with matched words bolded,
 * an icon from a drawable or a resource id, and icon sizing set by the option's product status.
 * initViews builds the binding by hand and must run before bind.
 */
package ui.listitems

import adapter.ViewHolderBase
import analytics2.iconDrawable
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.flow2.BaseSearchOption
import app.flow2.CalvaFenOption
import app.flow2.SearchOptionWithAction
import com.cydalia.ncc.NccSingleTextItem
import com.cydalia.ncc.R as NccResources
import databinding.OptionItemBinding
import nb.features.search.R
import androidx.viewbinding.ViewBindings

class SearchOptionViewHolder : ViewHolderBase<BaseSearchOption>() {
    lateinit var binding: OptionItemBinding

    override fun bind(
        item: BaseSearchOption
    ) {
        val text = SpannableStringBuilder(item.title)
        // Only the first case-insensitive match of each word is bolded. For the title "Open
        // savings" and the word "SAV", indexOf gives 5, so characters 5 to 8 become bold. Words
        // missing from the title are skipped.
        item.highlightedWords.forEach { word ->
            item.title.indexOf(string = word, ignoreCase = true).also { startIndex ->
                if (startIndex != -1) {
                    text.setSpan(
                        StyleSpan(Typeface.BOLD),
                        startIndex,
                        startIndex + word.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        // Only these two option types carry a product status. Any other type yields null and so
        // gets the default icon size.
        val productStatusString: String? = (item as? SearchOptionWithAction)?.productStatusString
            ?: (item as? CalvaFenOption)?.productStatusString

        binding.searchOptionTextItem.run {
            setPrimaryText(text)
            // A drawable built from the context takes priority, and the resource id is used only
            // when none is returned.
            item.iconDrawable(context)?.let { iconDrawable ->
                setIconDrawable(iconDrawable)
            } ?: setIconItem(item.iconResId)
        }

        val imageView: ImageView = binding.root.findViewById(NccResources.id.icon_image_item)
        IconSizer.applyIconSize(productStatusString, imageView)
    }

    override fun initViews() {
        val view: View = itemView
        // id tracks the last lookup, so the exception below names the missing child view.
        var id: Int = R.id.delete
        val deleteButton: ImageButton? = ViewBindings.findChildViewById(view, id)
        if (deleteButton != null) {
            val layout = view as ConstraintLayout
            id = R.id.search_option_text_item
            val textItem: NccSingleTextItem? = ViewBindings.findChildViewById(view, id)
            if (textItem != null) {
                binding = OptionItemBinding(layout, deleteButton, textItem)
                return
            }
        }
        val resourceName: String = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


}
