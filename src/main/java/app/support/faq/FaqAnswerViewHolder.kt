/*
 * Renders one FAQ entry as a collapsible accordion, with the question as its title and a body
 * holding the HTML answer and up to two call-to-action buttons. initViews builds that body once,
 * and bind refills it for each item. The answer goes through a fixed pipeline: hidden
 * screen-reader spans are stripped, the HTML is parsed to spans, https links gain a tinted icon
 * with spoken text, and bullet spans are rebuilt with fixed sizes. Expand and collapse events go
 * to a kind-0 FaqCallback.
 */
package app.support.faq

import adapter.ViewHolderBase
import app.advisors.ui.HtmlImageGetter
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.BulletSpan
import android.text.style.ImageSpan
import android.text.style.LeadingMarginSpan
import android.text.style.TtsSpan
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cydalia.ncc.NccAccordionView
import com.cydalia.ncc.R as NccResources
import app.formatting.OrderedListTagHandler
import faq.model.Amount
import faq.model.FaqQuestionAndAnswer
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.support.R
import nb.features.support.view.FaqContentCtaView
import app.ui3.RegexUtils

class FaqAnswerViewHolder : ViewHolderBase<Any>() {

    lateinit var faqQuestionAndAnswerContainer: NccAccordionView
    lateinit var faqAnswerTextView: TextView
    lateinit var firstCtaButton: FaqContentCtaView
    lateinit var secondCtaButton: FaqContentCtaView

    override fun bind(item: Any) {
        val faqQuestionAndAnswer = item as FaqQuestionAndAnswer
        // Removes each span with class visually-hidden, together with its text. Because of [^<]*,
        // the match fails if the span contains a nested tag.
        val answerWithoutScreenReaderSpan =
            RegexUtils.replaceAll(
                "<span([^<]*)class=\"visually-hidden\"([^<]*)</span>",
                faqQuestionAndAnswer.answer,
                ""
            )
        // HtmlImageGetter resolves images and OrderedListTagHandler handles ordered-list tags.
        // COMPACT mode separates block elements with single line breaks.
        val answerAsSpannable: Spanned = Html.fromHtml(
            answerWithoutScreenReaderSpan,
            Html.FROM_HTML_MODE_COMPACT,
            HtmlImageGetter(itemView.context),
            OrderedListTagHandler()
        )
        // Reads the text size in pixels and the colour set by setTextAppearance in initViews. This
        // makes the link icon a square matching the answer text.
        val size = faqAnswerTextView.textSize.toInt()
        val colorToApply = faqAnswerTextView.currentTextColor

        val builderToPatchExternalLink =
            SpannableStringBuilder(answerAsSpannable)
        // getSpans returns an array snapshot, so text inserted inside the loop does not change
        // which links are visited, while later links still shift with each insertion.
        val spans = builderToPatchExternalLink.getSpans(
            0,
            builderToPatchExternalLink.length,
            URLSpan::class.java
        )
        for (span in spans) {
            if (span.url.trim().startsWith("https://")) {
                val drawable =
                    itemView.context.getDrawable(R.drawable.faq_external_link_icon)
                if (drawable != null) {
                    drawable.setBounds(0, 0, size, size)
                    drawable.setTint(colorToApply)
                    // Appends a space and a dot after the link, and the icon and spoken text
                    // replace that dot. For example, if the link ends at offset 20, the space
                    // lands at 20 and the dot at 21, so both spans below cover 21 to 22.
                    builderToPatchExternalLink.insert(
                        builderToPatchExternalLink.getSpanEnd(span), " .")
                    builderToPatchExternalLink.setSpan(
                        ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),
                        builderToPatchExternalLink.getSpanEnd(span) + 1,
                        builderToPatchExternalLink.getSpanEnd(span) + 2,
                        0
                    )

                    val openNewWindowAssistiveTextDesciption: String =
                        itemView.context.getString(
                            UiToolkitR.string.G_AssistiveText_OpensNewWindow)

                    // Screen readers speak the opens-new-window text instead of the dot under the
                    // icon.
                    builderToPatchExternalLink.setSpan(
                        TtsSpan.TextBuilder()
                            .setText(openNewWindowAssistiveTextDesciption)
                            .build(),
                        builderToPatchExternalLink.getSpanEnd(span) + 1,
                        builderToPatchExternalLink.getSpanEnd(span) + 2,
                        0)
                }
            }
        }

        val answerWithImageAsSpannable = SpannedString.valueOf(
            builderToPatchExternalLink)

        faqAnswerTextView.text = fixBulletSpans(answerWithImageAsSpannable)
        // Primary links come first, then secondary ones, and only the first two entries are shown.
        // With one primary and two secondary links, the buttons show the primary and the first
        // secondary, and the last is dropped.
        val ctAs: MutableList<Amount> = ArrayList()
        faqQuestionAndAnswer.primaryCtaLinks?.let { ctAs.addAll(it) }
        faqQuestionAndAnswer.secondaryCtaLinks?.let { ctAs.addAll(it) }
        // Both buttons are hidden first, so a recycled holder never keeps a button from an earlier
        // item that had more links.
        firstCtaButton.visibility = View.GONE
        secondCtaButton.visibility = View.GONE
        ctAs.getOrNull(0)?.let { amount: Amount ->
            firstCtaButton.visibility = View.VISIBLE
            firstCtaButton.binding.ctaText.text = amount.title
            firstCtaButton.url = amount.url
            firstCtaButton.interactionLabel = amount.interactionLabel
            firstCtaButton.binding.externalLinkIcon
                .setVisibility(if (amount.url.trim().startsWith("https://")) View.VISIBLE else View.GONE)
        }
        ctAs.getOrNull(1)?.let { amount: Amount ->
            secondCtaButton.visibility = View.VISIBLE
            secondCtaButton.binding.ctaText.text = amount.title
            secondCtaButton.url = amount.url
            secondCtaButton.interactionLabel = amount.interactionLabel
            secondCtaButton.binding.externalLinkIcon
                .setVisibility(if (amount.url.trim().startsWith("https://")) View.VISIBLE else View.GONE)
        }
        faqQuestionAndAnswerContainer.apply {
            title = faqQuestionAndAnswer.question
            initiallyCollapsed = faqQuestionAndAnswer.collapsed
            collapsible = true
            setFooterEnabled(false)
            hideEmptyFooter = true
            // Each bind replaces the listener, so collapse changes write to the item that is
            // currently bound.
            val collapseCallback = FaqCallback(0, this, faqQuestionAndAnswer)
            onCollapseChangeListener = { collapseCallback(it) }
        }
    }

    override fun initViews() {
        faqQuestionAndAnswerContainer = itemView.findViewById(R.id.faq_question_and_answer_container)
        faqQuestionAndAnswerContainer.apply {
            // Zeroes the accordion's margins now if it is already attached, otherwise on its first
            // attach. The listener removes itself, so later re-attaches leave the margins alone.
            // The cast requires the parent to supply MarginLayoutParams.
            if (isAttachedToWindow) {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(0, 0, 0, 0)
                layoutParams = params
            } else {
                addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        removeOnAttachStateChangeListener(this)
                        val params = layoutParams as ViewGroup.MarginLayoutParams
                        params.setMargins(0, 0, 0, 0)
                        layoutParams = params
                    }

                    override fun onViewDetachedFromWindow(v: View) {}
                })
            }
        }

        // The answer view is built in code with large padding on the left, top and right and none
        // at the bottom. The CTA views added after it sit directly below.
        faqAnswerTextView = TextView(itemView.context).apply {
            val paddingSides =
                itemView.resources.getDimensionPixelSize(NccResources.dimen.ncc_padding_large).toInt()
            setPadding(paddingSides, paddingSides, paddingSides, 0)
        }
        faqAnswerTextView.setTextAppearance(NccResources.style.NccText_Medium_Regular)
        faqQuestionAndAnswerContainer.contentContainer.apply {
            addView(faqAnswerTextView)
        }

        firstCtaButton = FaqContentCtaView(itemView.context).apply {
            visibility = View.GONE
        }

        faqQuestionAndAnswerContainer.contentContainer.apply {
            addView(firstCtaButton)
        }

        secondCtaButton = FaqContentCtaView(itemView.context).apply {
            visibility = View.GONE
        }
        faqQuestionAndAnswerContainer.contentContainer.apply {
            addView(secondCtaButton)
        }
    }

    /**
     * Replaces each parsed BulletSpan, over the same range, with a 50 px leading margin on all
     * lines plus a new BulletSpan with a 30 px gap. The original is then dropped. The snapshot
     * from getSpans keeps these changes from disturbing the loop.
     */
    private fun fixBulletSpans(answerWithImageAsSpannable: Spanned): CharSequence {
        val builderToPatchBulletPoint =
            SpannableStringBuilder(answerWithImageAsSpannable)
        val bulletPointsFromServer =
            builderToPatchBulletPoint.getSpans(
                0,
                builderToPatchBulletPoint.length,
                BulletSpan::class.java
            )
        for (bulletPoint in bulletPointsFromServer) {
            // Add a leading margin span with an exact size
            builderToPatchBulletPoint.setSpan(
                /* what = */
                LeadingMarginSpan.Standard(50, 50),
                /* start = */
                builderToPatchBulletPoint.getSpanStart(
                    bulletPoint
                ),
                /* end = */
                builderToPatchBulletPoint.getSpanEnd(bulletPoint),
                /* flags = */ 0
            )
            // Add a bullet span with a fixed gap width
            builderToPatchBulletPoint.setSpan(
                BulletSpan(30),
                builderToPatchBulletPoint.getSpanStart(bulletPoint),
                builderToPatchBulletPoint.getSpanEnd(bulletPoint),
                0
            )
            // Remove the original bullet span
            builderToPatchBulletPoint.removeSpan(bulletPoint)
        }
        return SpannedString.valueOf(builderToPatchBulletPoint)
    }
}
