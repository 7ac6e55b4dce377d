/*
 * Builds a compact label by inflating its layout into this LinearLayout and binding its close
 * button, switching bottom text and top text. The init block checks each required child in turn
 * and throws, naming the first one missing, so binding is complete whenever construction returns.
 * setLabelWithCount then writes into the top text through that binding.
 */
package faq.model.common.uitoolkit.minimizedlabel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextSwitcher
import android.widget.TextView
import app.factories.NumberFormats
import app.ui.binding2.MinimizedLabelBinding
import faq.model.common.uitoolkit.R
import androidx.viewbinding.ViewBindings

class MinimizedLabel @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, 0) {
    val binding: MinimizedLabelBinding
    var labelText: String = "";
    var displayMode: Int = 0;
    /**
     * A positive count puts the formatted count in parentheses after the text; zero or a negative
     * count shows the text alone, so the suffix is dropped again.
     */
    fun setLabelWithCount(count: Int, text: String?) {
        val s = if (count > 0) {
            "$text (${NumberFormats.formatInteger(count)})"
        } else {
            text;
        }
        binding.labelTopText.text = s;
    }

    init {
        // The view is inflated unattached, added explicitly on the next line, and its children are
        // then looked up inside it.
        val view = LayoutInflater.from(context).inflate(
            R.layout.minimized_label,
            this,
            false
        )

        this.addView(view)

        // id of the view looked up last, reported when it is missing
        var viewId = R.id.minimize_close_button
        var created: MinimizedLabelBinding? = null
        // Children are checked in a fixed order, and viewId is moved forward before each lookup,
        // so the exception below reports the first id that was missing.
        val closeButton = ViewBindings.findChildViewById<ImageView>(view, viewId)
        if (closeButton != null) {
            val root = view as LinearLayout
            viewId = R.id.minimize_label_bottom_text
            val bottomText = ViewBindings.findChildViewById<TextSwitcher>(view, viewId)
            if (bottomText != null) {
                viewId = R.id.minimize_label_top_text
                val topText = ViewBindings.findChildViewById<TextView>(view, viewId)
                if (topText != null) {
                    created = MinimizedLabelBinding(root, closeButton, root, bottomText, topText)
                }
            }
        }
        // created stays null unless all three lookups succeed.
        this.binding = created ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(viewId)
        )
    }
}
