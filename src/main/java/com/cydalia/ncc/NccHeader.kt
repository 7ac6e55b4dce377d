/*
 * Shows a header with a primary and a secondary line of text, inflated from a layout and bound by
 * hand. Text from XML attributes is read into backing fields before inflation and then copied into
 * the views once the binding exists. After that, the property setters update both the field and
 * the view, so they rely on inflateViews having run. The primary view also gets an accessibility
 * delegate built from this header.
 */
package com.cydalia.ncc

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import binding.HeaderBinding
import com.cydalia.ncc.internal.NccLinearLayout
import identity.AnswerType

class NccHeader : NccLinearLayout {

    constructor(context: Context) : super(context) {
        inflateViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs)
        inflateViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs)
        inflateViews()
    }

    /**
     * Assigned in inflateViews, which each constructor calls; any setter touching it before then
     * would throw.
     */
    private lateinit var binding: HeaderBinding

    // Stored apart from the setters so the attributes can be kept before the binding exists
    private var headerText: CharSequence? = null
    private var headerTextSecondary: CharSequence? = null

    var text: CharSequence?
        get() = headerText
        set(value) {
            headerText = value
            binding.singleDetailPrimary.text = value
        }

    var textSecondary: CharSequence?
        get() = headerTextSecondary
        set(value) {
            headerTextSecondary = value
            binding.singleDetailSecondary.text = value
        }

    /**
     * Loads the resource into the view first and reads the resolved text back, so the backing
     * field matches what is shown.
     */
    fun setText(resId: Int) {
        binding.singleDetailPrimary.setText(resId)
        text = binding.singleDetailPrimary.text
    }

    fun setTextSecondary(resId: Int) {
        binding.singleDetailSecondary.setText(resId)
        textSecondary = binding.singleDetailSecondary.text
    }

    /**
     * Formats the header string resource with the primary text; with a null text, Kotlin's
     * toString on a null receiver gives the text "null".
     */
    private val targetDescriptionForHeader: String
        get() =
            context.getString(R.string.ncc_header, text.toString())

    val textString: String?
        get() = text?.toString()

    private val header: View get() = findViewById(R.id.single_detail_primary)

    private fun inflateViews() {
        // With attachToRoot set to false, v is the inflated layout root itself, which is added
        // here and later cast for the binding.
        val v = LayoutInflater.from(context).inflate(R.layout.ncc_header_text, this, false)
        addView(v)

        // Fails early with the resource name if the layout lacks either required text view.
        val primary = ViewBindings.findChildViewById<TextView>(v, R.id.single_detail_primary)
            ?: throw NullPointerException(
                "Missing required view with ID: " + v.resources.getResourceName(R.id.single_detail_primary)
            )
        val secondary = ViewBindings.findChildViewById<TextView>(v, R.id.single_detail_secondary)
            ?: throw NullPointerException(
                "Missing required view with ID: " + v.resources.getResourceName(R.id.single_detail_secondary)
            )

        // The cast throws a ClassCastException if the layout root is not a RelativeLayout.
        binding =  HeaderBinding(
            v as RelativeLayout,
            primary,
            secondary
        )

        // Applies any text that readAttributes stored. With the one-argument constructor both
        // values are null, and the views keep the layout's own text.
        text?.let { binding.singleDetailPrimary.text = it }
        textSecondary?.let { binding.singleDetailSecondary.text = it }
        // The lookup goes through findViewById, so it only finds the view after the addView above.
        header.setAccessibilityDelegate(AnswerType(this))
    }

    /**
     * Must run before inflateViews so the stored text is there to apply; absent attributes give
     * null.
     */
    private fun readAttributes(attrs: AttributeSet?) {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.NccHeader,
            0, 0
        )

        headerText = a.getString(R.styleable.NccHeader_headerText)
        headerTextSecondary = a.getString(R.styleable.NccHeader_headerTextSecondary)

        a.recycle()
    }
}
