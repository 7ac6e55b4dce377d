package app.error.logging

import android.os.Bundle
import app.cydalia.internal.FaqTopCategoriesFragment
import app.dialogs.DialogArgs
import app.dialogs.DialogFactory
import app.welleza.groundsofdispute.Answer
import app.welleza.groundsofdispute.Question
import faq.model.FaqCategory
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.navigateTo
import nb.features.profiletab.view.ProfileTabFragment
import nb.features.support.view.SupportFragment

/**
 * Merged click and deferred actions, told apart by [kind]; [first] and [second] are cast per
 * branch:
 * - 0: an answer row of a grounds-of-dispute question was tapped: hands the Answer ([second]) to
 *   the Question's ([first]) answerSelected.
 * - 1: "show all topics" on the support screen ([second]): opens FaqTopCategoriesFragment with
 *   the topics ([first]) under "extra_faq_top_categories".
 * - 6: an agreement switch finished on the profile tab ([first]): shows the
 *   ChangeAgreement_Completed confirmation with the customer name ([second], may be null), as the
 *   search screen does after the same switch.
 */
class CallbackAction(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val question = first as Question
                question.answerSelected(second as Answer)
            }
            1 -> {
                val topics = first as List<FaqCategory>
                val fragment = second as SupportFragment
                val topCategories = FaqTopCategoriesFragment()
                topCategories.arguments = Bundle().apply {
                    putParcelableArrayList("extra_faq_top_categories", ArrayList(topics))
                }
                navigateTo(fragment.parentFragmentManager, topCategories)
            }
            else -> {
                val fragment = first as ProfileTabFragment
                val msg = fragment.getString(R.string.ChangeAgreement_Completed, second as String?)
                val dialog = DialogFactory.create(msg, "text", msg, "text")
                val bundle = DialogArgs.build("dialog_icon", "dialog_text", msg, R.drawable.uitk_ok)
                bundle.putString("confirmation_dialog_request_key", null)
                dialog.setArguments(bundle)
                dialog.show(fragment.parentFragmentManager, "BraveLixSuccessfulDialog")
            }
        }
    }
}
