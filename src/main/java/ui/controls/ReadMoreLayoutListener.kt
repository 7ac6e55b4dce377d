package ui.controls

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.view.ViewTreeObserver
import android.widget.TextView
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.CollapsableTextView

private const val COLLAPSED_NUM_LINES = 2

/**
 * A [ViewTreeObserver.OnGlobalLayoutListener] that adds a 'Read More' link to the end of a [TextView]
 * if it has more than 2 lines of text.
 */
class ReadMoreLayoutListener(
    private val textView: TextView,
    private val collapsableTextView: CollapsableTextView,
    private val text: SpannableString
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // The layout is null before the first pass and counts as zero lines, so no link is added,
        // but the listener is still removed below.
        if ((textView.layout?.lineCount ?: 0) > COLLAPSED_NUM_LINES) {
            val LearnMore = SpannableStringBuilder(collapsableTextView.context.getString(R.string.G_ReadMore))
            LearnMore.setSpan(UnderlineSpan(), 0, LearnMore.length, 0)

            val layout = collapsableTextView.binding.secondaryText.layout
            var lineIx = COLLAPSED_NUM_LINES
            var emptyLines = 0
            while (lineIx >= 0) {
                val line = text.subSequence(layout.getLineStart(lineIx), layout.getLineEnd(lineIx))
                if (line.isEmpty() || (line.startsWith("\n") && line.length <= 1)) {
                    emptyLines++
                }
                lineIx--
            }
            // move the link up by the number of empty lines
            if (emptyLines > 0)
                // For example, one empty line gives index 1, so the cut is at the end of the
                // second line.
                lineIx = COLLAPSED_NUM_LINES - emptyLines
            else {
                // otherwise the link is put on its own line after the second line
                lineIx = COLLAPSED_NUM_LINES - 1
                LearnMore.insert(0, "\n")
            }
            val end = collapsableTextView.binding.secondaryText.layout.getLineEnd(lineIx)

            collapsableTextView.collapsedText = SpannableStringBuilder(text.subSequence(0, end))
                .append(LearnMore)
            textView.text = collapsableTextView.collapsedText
        }
        // Removed on every pass, so the text is cut only once. Otherwise the new text would be
        // laid out and cut again.
        textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
