/*
 * Message input field that reports filter results to an owner and resizes its suggestion dropdown
 * to fit them. Each non-empty filter result adds to two running counters, passes them to the
 * SuggestionsListener, and then sets the dropdown's height and vertical offset by orientation and
 * screen size. The listener is parked while the view is detached and restored on attach, and
 * isReplacingText is true only while a suggestion's text is being written in.
 */
package nb.features.assistant_common.messages.view

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import nb.features.assistant_common.R

class AutoCompleteMessageInputView : AppCompatAutoCompleteTextView {

    /**
     * Receives running filter counts; null while the view is detached.
     */
    private var suggestionsListener: SuggestionsListener? = null
    /**
     * Holds the owner's listener between onDetachedFromWindow and the next onAttachedToWindow.
     */
    private var detachedListener: SuggestionsListener? = null
    internal var isReplacingText = false
    /**
     * Both counters only grow for the life of the view; they are never reset.
     */
    private var totalResultCount = 0
    private var filterCount = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    interface SuggestionsListener {
        fun onFilterComplete(filterCount: Int, totalResultCount: Int)
    }

    fun refreshSuggestions() {
        // refreshAutoCompleteResults exists from API 29. Older versions run the filter directly,
        // and only once enoughToFilter reports the threshold is met.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            refreshAutoCompleteResults()
        } else if (enoughToFilter()) {
            performFiltering(text, 0)
        }
    }

    override fun onFilterComplete(count: Int) {
        // A result of zero skips the counters and the resizing and goes straight to super.
        if (count >= 1) {
            filterCount += 1
            totalResultCount += count
            suggestionsListener?.onFilterComplete(filterCount, totalResultCount)

            // Three quarters of the anchor view's height (integer division first) plus 19% of this
            // view's height; anchor 100 px and height 80 px give 75 + 15.2 = 90.2, so the offset
            // is -90. rootView must contain an anchor_view, or this throws.
            val suggestionToFinalDistance =
                ((rootView.findViewById<View>(R.id.anchor_view).height * 3) / 4).toFloat() + (height.toFloat() * 0.19f)
            val verticalOffset =
                -suggestionToFinalDistance.toInt() // negative because it puts the list on top

            if (Configuration.ORIENTATION_LANDSCAPE == resources.configuration.orientation) {
                if (resources.configuration.screenLayout.and(Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    // Tablet in landscape
                    if (count == 1 && dropDownHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        // A single suggestion gets a fixed height of 1.19 times the input's
                        // height, so 80 px gives 95. This happens only when the height is still
                        // wrap-content, so repeat results do not resize it again.
                        val buttonHeight = (height.toFloat() * 1.19f).toInt()
                        dropDownHeight = buttonHeight
                        dropDownVerticalOffset = verticalOffset
                    } else if (count > 1 && dropDownHeight != ViewGroup.LayoutParams.WRAP_CONTENT) {
                        // Show list without restrictions
                        dropDownHeight = ViewGroup.LayoutParams.WRAP_CONTENT
                        dropDownVerticalOffset = 0
                    }
                } else {
                    // Phone in landscape
                    val listFactor = if (count == 1) 1.19f else 1.75f
                    // Phones in landscape always get a fixed height, 1.19 or 1.75 times the
                    // input's height (80 px gives 95 or 140), and keep their current offset.
                    val listHeight = (height.toFloat() * listFactor).toInt()
                    dropDownHeight = listHeight
                }
            } else {
                // Portrait
                if (count == 1 && dropDownHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    val buttonHeight = (height.toFloat() * 1.19f).toInt()
                    dropDownHeight = buttonHeight
                    dropDownVerticalOffset = verticalOffset
                } else if (count > 1 && dropDownHeight != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    // Show list without restrictions
                    dropDownHeight = ViewGroup.LayoutParams.WRAP_CONTENT
                    dropDownVerticalOffset = 0
                }
            }
        }
        super.onFilterComplete(count)
    }

    fun setSuggestionsListener(listener: SuggestionsListener?) {
        // The parked listener is cleared so a later attach cannot restore a replaced one.
        detachedListener = null
        suggestionsListener = listener
    }

    override fun replaceText(text: CharSequence?) {
        // flag that we are setting the text
        isReplacingText = true
        super.replaceText(text)
        isReplacingText = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Brings back the listener that onDetachedFromWindow parked, if there is one.
        detachedListener?.let { suggestionsListener = it }
        detachedListener = null
    }

    override fun onDetachedFromWindow() {
        // Dropped on detach so this view stops calling into its owner; restored on attach.
        detachedListener = suggestionsListener
        suggestionsListener = null
        super.onDetachedFromWindow()
    }
}
