/*
 * Turns a DradeVik's options into selectable list items, matches strings by prefix, builds a chat
 * feedback form with a randomly picked second question, and checks EditText input and Bundle
 * arguments. The functions share no state and need no call order; only createFeedbackSurvey can
 * give different results for the same input.
 */
package app.utils

import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import app.listitems2.DradeVikListItem
import app.model.FeedbackForm
import app.model.Question
import app.summary.CredentialsType as SummaryKind
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import provider.InstitutionType
import dradevik.DradeVik
import dradevik.DradeVik2
import java.util.Random

/**
 * The when has no else branch, so adding a DradeVik2 entry will not compile until it is
 * given a label here.
 */
fun DradeVik.toOptionList(): List<DradeVikListItem> {
    // Each option yields one item, selected only when it equals selectedOption.
    return availableOptions.map {
        DradeVikListItem(
            translationId = when (it) {
                DradeVik2.NONE -> R.string.Access_Identification_Trade_Confirmation_Type_none
                DradeVik2.SIGNING -> R.string.Access_Identification_Trade_Confirmation_Type_signing
            },
            confirmationMethod = it.name,
            analyticsName = it.name.lowercase(),
            isSelected = selectedOption == it
        )
    }
}

fun String.matchesNameFilter(
    searchItem: InstitutionType?,
    item: SummaryKind
): Boolean {
    // The string passes when it starts with either name, e.g. "ABC bank" for name "ABC"; a null
    // searchItem lets every string pass.
    return if (searchItem != null) {
        indexOf(searchItem.name) == 0 || indexOf(item.name) == 0
    } else {
        true
    }
}

fun createFeedbackSurvey(variant: AppVariant, isChatbot: Boolean, customData: Map<String, String>): FeedbackForm {
    val titleResId = if (isChatbot) {
        R.string.TextChat_Feedback_Question1_chatbot
    } else {
        R.string.TextChat_Feedback_Question1
    }
    val initialRatingQuestion = Question(
        id = "TextChat_Feedback_Question1",
        options = null,
        type = Question.Type.QUICK_RATE,
        hasOtherOption = false
    ).apply { title = titleResId }
    val followUpQuestion = Question("Feedback_NPS_tell_more", Question.Type.MULTILINE_TEXT, true).apply {
        title = R.string.Feedback_NPS_tell_more
    }
    val npsQuestion = Question("G_Feedback_Rating2", Question.Type.NPS, false).apply {
        title = R.string.G_Feedback_Rating2_chatbot
    }
    val questions = mutableListOf<Question>(initialRatingQuestion)
    val followUpProbability = if (variant.variantType() == 0) 10 else 2
    // nextInt(n) gives 0 to n-1, so the follow-up question is picked for n-1 of n draws: 9 in 10
    // when variantType is 0, 1 in 2 otherwise, with the NPS question taking the rest.
    if (Random().nextInt(followUpProbability) < followUpProbability - 1) {
        questions.add(followUpQuestion)
    } else {
        questions.add(npsQuestion)
    }
    // customData is copied, so later changes to the caller's map do not reach the form.
    return FeedbackForm("Chat_feedback", 4, questions, LinkedHashMap<String?, String?>(customData))
}

fun hasInputType(
    text: EditText
): Boolean {
    return text.getInputType() != InputType.TYPE_NULL
}

/**
 * Throws IllegalArgumentException if args is null or holds no string under key.
 */
fun requireString(args: Bundle?, key: String): String =
    requireNotNull(args?.getString(key))
