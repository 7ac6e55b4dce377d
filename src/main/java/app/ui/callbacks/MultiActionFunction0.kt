/*
 * Runs one of several no-argument UI actions, picked by caseId and applied to the object held in
 * target, such as a fragment, presenter, button or callback. Each branch casts target to the type
 * its case expects and then works through that object's view model, presenter or context. Only the
 * last branch keeps local state, the error resource in errorRes, which decides between starting a
 * nickname update and reporting a validation error. No order of calls is required beyond building
 * the object with a matching caseId and target pair.
 */
package app.ui.callbacks

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.analytics2.Analytics
import app.util.regexMatches
import app.calls.CallViewModel
import app.cydalia.internal.FaqSubcategoriesFragment
import app.feedback.FeedbackLauncher
import app.investments2.SavingsMoneyTabFragment
import app.model.FeedbackForm
import app.model.Question
import app.nickname2.NicknameViewModel
import app.nickname2.UpdateNicknameCoroutine
import app.offer.fullpage.OfferFullPageFragment3
import app.payment.form.PaymentFormPresenter2
import resource.LoadingState
import app.support.FaqCategoryPresenter
import app.ui.util.EventUtils
import com.cydalia.ncc.NccRoundButton
import kotlinx.coroutines.launch
import faq.model.common.uitoolkit.R
import nb.features.welleza.ui.contactinformation.ContactInformationEditFragment
import nb.features.products_common.nickname.ui.NicknameFragment
import nb.features.profiletab.view.ProfileTabFragment
import nb.features.savings.views.nonsaver.NonSaverLandingPageFragment
import pfm.data.PeriodMode

// No-argument callback whose behaviour is selected by caseId.
class MultiActionFunction0(public val caseId: Int, public val target: Any?) : Function0<Any?> {
  /**
   * A caseId paired with a target of a different type makes the cast fail with ClassCastException;
   * every branch returns Unit.
   */
  public override operator fun invoke(): Any? {
        // Only the nickname branch uses this; 0 means the input passed validation.
        var errorRes: Int = 0
        when (this.caseId) {
            0 -> {
                val mode: PeriodMode = PeriodMode.MONTHLY
                (this.target as Function1<PeriodMode, Any?>).invoke(mode)
                return Unit
            }

            1 -> {
                val viewModel = (this.target as ContactInformationEditFragment).viewModel
                // Stores true under this key in the view model's savedState; the value passed to
                // invoke is not used.
                viewModel.savedState.set("key_primary_phone_cc_sheet_open", true)
                return Unit
            }

            2 -> {
                val presenter = (this.target as FaqSubcategoriesFragment).presenter
                (presenter as FaqCategoryPresenter).loadFaqs()
                return Unit
            }

            3 -> {
                Analytics.trackScreen("feedback-comment")
                val button = this.target as NccRoundButton
                // The button's context must itself be a FragmentActivity, or this cast throws.
                val activity: FragmentActivity = button.getContext() as FragmentActivity
                val context: Context = button.getContext()
                // Builds a single-question form from two header strings and passes it to
                // FeedbackLauncher with the activity.
                val question: Question = Question(context.getString(R.string.Feedback_Written_header2), 0)
                question.setHeaderRes(R.string.Feedback_Written_Header)
                val list: List<Question> = listOf(question)
                val feedbackForm: FeedbackForm = FeedbackForm("G_Feedback_General_Input", 1, list)
                FeedbackLauncher.launch(activity, feedbackForm)
                return Unit
            }

            4 -> {
                (this.target as NonSaverLandingPageFragment).viewModel.refresh()
                return Unit
            }

            5 -> {
                val viewModel: CallViewModel = (this.target as OfferFullPageFragment3).offerViewModel
                val callState = viewModel.callState
                // The compare-and-set loop sets Loading whatever the previous state was. It
                // retries if another writer changes the value between read and write, so the state
                // is Loading before startCall runs.
                do {
                    val current = callState.value
                } while (!callState.compareAndSet(current, CallViewModel.CallUiState.Loading))
                viewModel.startCall()
                return Unit
            }

            6 -> {
                (this.target as PaymentFormPresenter2).showNameError(PaymentFormPresenter2.INVALID_CHARACTERS_ERROR)
                return Unit
            }

            8 -> {
                (this.target as SavingsMoneyTabFragment).openInvestorClassification(null)
                return Unit
            }

            9 -> {
                val fragment = this.target as ProfileTabFragment
                // A demo variant gets the not-supported dialog instead of the screen being opened.
                if (fragment.variant.demo) {
                    EventUtils.showNotSupportedDialog(fragment)
                } else {
                    fragment.openCalvaFen("my-bankid")
                }
                return Unit
            }

            else -> {
                // Every caseId without its own branch ends here, including 7, negatives and values
                // above 9.
                val fragment = this.target as NicknameFragment
                val viewModel: NicknameViewModel = fragment.viewModel
                val newName: String = fragment.binding.nicknameField.textString
                // Non-breaking spaces become plain spaces before trimming, so a field of only
                // those counts as blank, and "  Bob  " becomes "Bob".
                val trimmedName: String = newName.replace('\u00a0', ' ').trim().toString()
                // The blank check runs first, and the character check runs only on non-blank
                // names, so at most one error resource is chosen.
                if (trimmedName.isBlank()) {
                    errorRes = R.string.error_EmptyAccountNickname
                } else if (!regexMatches("[a-z\u00e5\u00e4\u00f6\u00e6\u00f8A-Z\u00c5\u00c4\u00d6\u00c6\u00d80-9 '&-]+", trimmedName)) {
                    errorRes = R.string.error_Input_Invalid_Characters
                }
                if (errorRes == 0) {
                    // The result is set to LoadingState before the update is launched in
                    // viewModelScope, so observers see loading first.
                    viewModel.result.setValue(LoadingState())
                    viewModel.viewModelScope.launch { UpdateNicknameCoroutine(viewModel, trimmedName).update() }
                } else {
                    // On a validation failure, the string resource id is posted to progress and no
                    // update is launched.
                    viewModel.progress.setValue(errorRes)
                }
                return Unit
            }
        }
    }

}
