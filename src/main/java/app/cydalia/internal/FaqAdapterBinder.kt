/*
 * Binds adapter rows for three screens, selected by kind. Kind 0 wires an FAQ answer's links and
 * call-to-action buttons to FaqLinkClickListener and FaqCtaClickListener, and expands and scrolls
 * to a question named in the fragment arguments. Kind 1 loads a scheduled meeting's advisor avatar
 * and binds its join and edit buttons to the host fragment. Any other kind gives a TorlaDexWidget
 * a click function built from the insights presenter. Model, view holder and owner are cast to the
 * types each kind needs, so a mismatch throws ClassCastException.
 */
package app.cydalia.internal

import adapter.ViewHolderBase
import android.view.View
import app.accounts.TorlaDexClickFunction
import app.insights.model.TorlaDexPilot
import app.prebooking.PreBookedMeetingDetails
import app.support.faq.FaqAnswerViewHolder
import app.support.ScheduledMeetingPresenter
import app.support.faq.ScheduledMeetingViewHolder
import app.ui6.bind
import app.ui6.linkify
import app.debug.SystemUtils
import insights.TorlaDexWidget
import faq.model.FaqQuestionAndAnswer
import nb.features.pfm.insights.view.InsightsFragment
import nb.features.support.R
import nb.features.support.view.FaqContentFragment
import nb.features.support.view.SupportScheduledMeetings

internal class FaqAdapterBinder(
    private val kind: Int,
    private val owner: Any,
) : SystemUtils() {
    override fun onResult(adapterItem: ViewHolderBase<*>, model: Any?) {
        when (kind) {
            0 -> {
                model as FaqQuestionAndAnswer
                val vh = adapterItem as FaqAnswerViewHolder
                val fragment = owner as FaqContentFragment

                val linkClickListener = FaqLinkClickListener(fragment)
                vh.faqAnswerTextView.linkify(onLinkClick = { url -> linkClickListener(url) })
                val ctaClickListener = FaqCtaClickListener(model, fragment)
                // Only buttons that are already visible get the shared listener; a hidden button
                // is left untouched.
                if (vh.firstCtaButton.visibility == View.VISIBLE) {
                    vh.firstCtaButton.setCtaClickedListener(ctaClickListener)
                }
                if (vh.secondCtaButton.visibility == View.VISIBLE) {
                    vh.secondCtaButton.setCtaClickedListener(ctaClickListener)
                }

                val questionToExpand = fragment.arguments?.getString("faq_content_question_to_expand")

                if (questionToExpand != null && model.question == questionToExpand) {
                    vh.faqQuestionAndAnswerContainer.initiallyCollapsed = false
                    // The argument is removed after the first match, so later binds do not repeat
                    // the expand and scroll.
                    fragment.arguments?.remove("faq_content_question_to_expand")
                    // `accordion.bottom` is read when the runnable runs, 100 ms after the
                    // expansion is requested.
                    // The FAQ list (the fragment's only scroll container) scrolls down by it.
                    val faqList = fragment.requireBinding().faqContentList
                    faqList.postDelayed({
                        faqList.smoothScrollBy(0, vh.faqQuestionAndAnswerContainer.bottom)
                    }, 100)
                }
            }
            1 -> {
                model as PreBookedMeetingDetails
                val vh = adapterItem as ScheduledMeetingViewHolder
                val hostFragment = owner as SupportScheduledMeetings
                val presenter = hostFragment.presenter as ScheduledMeetingPresenter

                // The avatar URL is requested at the advisor picture's pixel size, and the support
                // advisor icon shows until the image loads into the view.
                presenter.picasso.value.load(
                    presenter.meetingService.getMeetingAvatarUrl(
                        model,
                        hostFragment.resources.getDimensionPixelSize(R.dimen.scheduled_meeting_advisor_picture_size),
                    ),
                )
                    .placeholder(R.drawable.support_advisor_icon)
                    .into(vh.advisorImage)
                vh.meetingButtonJoin.bind { hostFragment.joinMeetingClicked(model) }
                vh.meetingButtonEdit.bind { hostFragment.manageMeetingClicked(model) }
            }
            else -> {
                // This cast only checks the model's type; the widget's click function gets the
                // presenter, not the model.
                model as TorlaDexPilot
                (adapterItem as TorlaDexWidget).viewModel =
                    TorlaDexClickFunction(2, (owner as InsightsFragment).presenter)
            }
        }
    }
}
