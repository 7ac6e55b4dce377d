/*
 * Runs one of several behaviours chosen by kind, each casting target to the screen or holder it
 * expects and value to the argument that behaviour needs. Kinds 0 to 8 each have their own branch,
 * and any other kind runs the wearables branch. Most branches cause UI side effects and return
 * Unit, but kind 3 returns a Boolean and kind 8 returns the option it was given, so a caller must
 * read the result according to the kind it built. If kind and target are paired wrongly, the first
 * cast throws a ClassCastException.
 */
package app.ui.listeners2

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.core.os.bundleOf
import app.account.DispatchedCallback
import app.accessibility2.AccessibilityTextUtils
import app.actions4.LoanManagementViewModel
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.callbacks3.AttachmentProgressDialogFragment
import app.callbacks3.ProgressDialogController
import app.welleza.groundsofdispute.Question
import app.disputes.binding.WelleZaQuestionBinding
import app.display.OfferCta
import app.error.logging.CallbackAction
import app.error.logging.WelleZaQuestionFragment
import app.flow2.BaseSearchOption
import app.ui.callbacks.SecondaryActionInvoker
import app.loans.details.LoanDetailsComposables
import app.loans.details.LoanSettingsItemsContent
import app.model2.AccessPermissions
import app.dispute.ui.ViewUpdateAction
import app.offer.fullpage.OfferFullPageFragment3
import app.searchsuggest.SearchParametersHolder
import app.altetec.AnalyticsTracker
import app.transactions3.TransactionListFragment2
import app.ui.items.ProviderStateItem
import app.ui.util.EventUtils
import app.ui6.ViewClickBinder
import app.wearables3.WearablesFragment
import app.wearables3.WearablesWidgetFragment
import com.cydalia.ncc.NccSingleTextItem
import faq.model.common.uitoolkit.FragmentTransactions
import nb.common.uitoolkit.adapter.NbRecyclerAdapter
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeFormFragment
import nb.features.savings.views.nonsaver.NonSaverLandingPageFragment
import nb.features.tink_common.authentication.view.TinkAuthenticationActivity
import jalnoRex.OfferTracker

/**
 * kind is fixed at construction, so an instance always runs the same branch, and target is cast
 * again on every call.
 */
class ActionLambda(val kind: Int, val target: Any) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val binding = (target as CrossborderFormFragment).binding
            // A null binding or view pager gives -1, so it finishes the activity just as page 0
            // does. On page 2 it goes back to page 1, and on page 0 it finishes.
            val currentItem = binding?.viewPager?.currentItem ?: -1
            if (currentItem > 0) {
                (target as CrossborderFormFragment).goToPreviousPage()
            } else {
                (target as CrossborderFormFragment).requireActivity().finish()
            }
            Unit
        }
        1 -> {
            // The value must be a map keyed by question id, holding Question values.
            val map = value as Map<*, *>
            val fragment = target as WelleZaQuestionFragment
            val binding = fragment.binding as WelleZaQuestionBinding
            // Each call adds one view per answer, so clearing first keeps the answers from piling
            // up when the map is delivered again.
            binding.answersContainer.removeAllViews()
            // A question id missing from the map blanks the text. infoItem is hidden whenever
            // there is no info text to show.
            val question = map[fragment.questionId] as Question?
            if (question != null) {
                binding.questionText.setText(question.questionText)
                for (answer in question.answers) {
                    val view = NccSingleTextItem(
                        fragment.requireContext(), 1163752693
                    ).apply {
                        setPrimaryText(resources.getText(answer.answerText))
                        setItemChecked(answer.isSelected)
                        // Each answer view gets its own click action, which carries both the
                        // question and that answer.
                        ViewClickBinder.bind(this, CallbackAction(0, question, answer))
                    }
                    binding.answersContainer.addView(view)
                }
                question.infoText?.let {
                    binding.infoItem.setPrimaryText(
                        fragment.getString(
                            it
                        )
                    )
                    binding.infoItem.visibility = View.VISIBLE
                } ?: run {
                    binding.infoItem.visibility = View.GONE
                }
            } else {
                binding.questionText.text = null
                binding.infoItem.visibility = View.GONE
            }
            // The announcement is made in both cases, after the question text has been set or
            // cleared.
            AccessibilityTextUtils.announceLater(binding.questionText)
            Unit
        }
        2 -> {
            val progress = value as Int
            val fragment = target as GroundsOfDisputeFormFragment
            // Any value outside 0..100 ends the upload dialog. For example, -1 or 101 dismisses
            // it, while 0 and 100 show or update it.
            if (progress < 0 || progress > 100) {
                val controller = fragment.formResource.value as ProgressDialogController
                // When the controller holds no reference, the tag lookup still finds a dialog that
                // the fragment manager has kept.
                val dialog = controller.dialog ?: controller.parentFragmentManager.findFragmentByTag(
                    "upload_dialog"
                ) as? AttachmentProgressDialogFragment
                dialog?.dismiss()
                // Clearing the reference makes the next in-range value look up or create the
                // dialog again.
                controller.dialog = null
            } else {
                val controller: ProgressDialogController = fragment.formResource.value as ProgressDialogController
                // A dialog is reused if the controller holds one; otherwise it is found by tag or
                // shown new. In both of those cases the progress callback is attached and the
                // controller keeps the dialog.
                val dialog: AttachmentProgressDialogFragment = controller.dialog ?: run {
                    val fragmentManager = controller.parentFragmentManager
                    val newDialog = fragmentManager.findFragmentByTag(
                        "upload_dialog"
                    ) as? AttachmentProgressDialogFragment ?: AttachmentProgressDialogFragment().also {
                        it.show(fragmentManager, "upload_dialog")
                    }
                    newDialog.progressCallback = SecondaryActionInvoker(5, controller)
                    controller.dialog = newDialog
                    newDialog
                }

                val currentProgress = dialog.progress
                // An equal value does nothing. For example, with a current value of 40 and a new
                // value of 70, the bar animates from 40 to 70 over 500 ms.
                if (progress != currentProgress) {
                    // If the dialog has no progress bar yet, its stored progress stays the same,
                    // so the next value animates from the old number.
                    dialog.progressBar?.let { bar ->
                        val progressAnimator =
                            ObjectAnimator.ofInt(bar, "progress", currentProgress, progress)
                        progressAnimator.setDuration(500L)
                        progressAnimator.start()
                        dialog.progress = progress
                    }
                }
            }
            Unit
        }
        3 -> {
            val position = value as Int
            var isBeforeLast = false
            // Returns true only for a position after the first item and before the last. With 5
            // items, positions 1, 2 and 3 give true, and 0 and 4 give false.
            if (position > 0) {
                // A null binding throws only when the position is greater than 0. Position 0
                // returns false without reading the binding.
                val binding = (target as TransactionListFragment2).binding ?: throw IllegalStateException()
                val adapter = binding.list.adapter as NbRecyclerAdapter
                if (position < adapter.items.size - 1) {
                    isBeforeLast = true
                }
            }
            isBeforeLast
        }
        4 -> {
            // The value must be a Boolean, and it is passed straight to the dispatched callback.
            val changeTheme = value as Boolean
            (target as DispatchedCallback).invoke(changeTheme)
            Unit
        }
        5 -> {
            val state = value as ProviderStateItem
            val provider = state.provider
            val fragment = target as NonSaverLandingPageFragment
            // The interaction is tracked before the authentication activity starts.
            Analytics.trackInteraction(
                "Investments-Other-Bank-Refresh-Selector",
                InteractionEvent.ComponentType.SELECTOR,
                null
            )
            fragment.activityResultLauncher.launch(
                Intent(
                    fragment.context,
                    TinkAuthenticationActivity::class.java
                ).apply {
                    // The launcher returns its result to the fragment. The extras carry the
                    // provider's display name, the credential id and the serializable access type.
                    putExtras(
                        Bundle().apply {
                            putString("extra_tink_display_name", provider.displayName)
                            putString("extra_tink_credential_id", state.credential.id)
                            putSerializable("extra_tink_access_type", provider.accessType)
                        }
                    )
                }
            )
            Unit
        }
        6 -> {
            val listScope = value as LazyListScope
            val loadState = target as LoanManagementViewModel.LoadState.Loaded
            // The list gets one row per loan setting item, followed by a single trailing item with
            // fixed content.
            listScope.items(loadState.loanSettingItems) { item ->
                LoanSettingsItemsContent(item)
            }
            listScope.item(
                content = LoanDetailsComposables.itemContent
            )
            Unit
        }
        7 -> {
            val permissions = value as AccessPermissions
            val offerFullPageFragment3 = target as OfferFullPageFragment3
            val offer = offerFullPageFragment3.offer
            // When the offer has no second call to action, a CONTACT fallback with the text "NA"
            // is used, so tracking always gets a value.
            val offerCta: OfferCta = offerFullPageFragment3.offer.fullPage?.secondCallToAction
                ?: OfferCta(OfferCta.CtaStyle.POSITIVE, "NA", "", OfferCta.CtaType.CONTACT, null, null, null, null, null, null, null)
            offerFullPageFragment3.offerTracker.trackFullpageClick(offer, offerCta)
            val analyticsTracker: AnalyticsTracker = offerFullPageFragment3.repository
            // A ViewUpdateAction of kind 2 on the same fragment is passed as the callback that
            // receives an Intent, together with the given permissions.
            analyticsTracker.openTelraRix(
                ViewUpdateAction(2, offerFullPageFragment3) as (Intent) -> Unit,
                offerFullPageFragment3.requireContext(),
                permissions,
                null
            )
            Unit
        }
        8 -> {
            // The value must be a BaseSearchOption, and that same object is returned.
            val option = value as BaseSearchOption
            (target as SearchParametersHolder.Parameters).predicate.test(option)
            option
        }
        else -> {
            val fragment = target as WearablesWidgetFragment
            Analytics.trackInteraction(
                "Wearables-GoToVerify",
                InteractionEvent.ComponentType.BUTTON,
                null
            )
            val supportFragmentManager = fragment.requireActivity().supportFragmentManager
            val productId = fragment.productId
            val wearablesFragment = WearablesFragment()
            // The product id is passed to the wearables screen under the "card_id" argument.
            wearablesFragment.arguments = bundleOf("card_id" to productId)
            // The wearables screen replaces the current content in the activity's own fragment
            // manager, not in this fragment's child manager.
            FragmentTransactions.replaceFragmentAndCommit(supportFragmentManager, wearablesFragment)
            Unit
        }
    }
}
