package app.callbacks3

import Q0.n0_2
import androidx.lifecycle.H_2
import app.welleza.groundsofdispute.GroundsOfDisputeItem
import app.welleza.groundsofdispute.GroundsOfDisputeSummaryViewModel
import app.welleza.groundsofdispute.findById
import app.welleza.groundsofdispute.findSelectedItem
import app.welleza.groundsofdispute.forEachNode
import app.welleza.groundsofdispute.selectPathTo
import app.products2.GroupedTinkData
import app.product2.TinkProduct
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeFormFragment
import nb.features.welleza.viewmodel.groundsofdispute.QuestionnaireElement
import kotlin.jvm.internal.Ref

/**
 * Behaviour is chosen by `what`, and arg1 and arg2 are cast per branch, so a mismatched pair fails
 * with ClassCastException only when invoked. Any `what` outside 0–3 falls to the product branch.
 */
class GroundsOfDisputeCB(val what: Int, val arg1: Any, val arg2: Any): Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (what) {
            0 -> {
                value as String

                arg1 as GroundsOfDisputeFormFragment
                val viewModel = arg1.formViewModel

                val item = arg2 as GroundsOfDisputeItem

                viewModel.updateItem(itemId = item.id, value = value)
            }
            1 -> {
                val selectedId = value as String

                arg1 as GroundsOfDisputeSummaryViewModel

                // The list is rebuilt from scratch on every selection, so rows from an earlier
                // path never linger.
                arg1.answeredItems.clear()

                val currentAnsweredItems = arg1.answeredItems
                val questionnaire = arg1.questionnaire

                // Mark the path down to the chosen element, then gather the questionnaire's nodes
                val selectedElement = questionnaire.findById(selectedId)
                // An id not found in the questionnaire skips marking, but the nodes are still
                // collected and summarised.
                if (selectedElement != null) {
                    questionnaire.selectPathTo(selectedElement)
                }
                val answeredElements = ArrayList<QuestionnaireElement>()
                questionnaire.forEachNode { answeredElements.add(it) }

                val answeredQuestions =
                    answeredElements
                        .map { questionAndAnswer ->
                            val header = questionAndAnswer.header
                            // The title falls back to the element id when there is no header, and
                            // the same fallback is used if the lookup returns null.
                            val headerOrId = questionAndAnswer.header ?: questionAndAnswer.id
                            val stringProvider = arg1.stringProvider
                            val summaryHeader = stringProvider.getStringById(
                                header,
                                headerOrId,
                                stringProvider.languageCode
                            ) ?: headerOrId
                            // An element with no selected item yields a null name. "-" is passed
                            // as the default and also used when the lookup returns null.
                            val selectedAnswer = questionAndAnswer.findSelectedItem()?.elementName
                            val summaryAnswer = stringProvider.getStringById(
                                selectedAnswer,
                                "-",
                                stringProvider.languageCode
                            ) ?: "-"
                            // Rows built here carry no edit callback.
                            GroundsOfDisputeSummaryViewModel.SummaryItem(
                                question = summaryHeader,
                                answer = summaryAnswer,
                                editButtonCallback = null
                            )
                        }

                currentAnsweredItems.addAll(answeredQuestions)

                // Answered rows come first, and pending items follow them.
                val items = currentAnsweredItems + arg1.pendingItems

                val summary = arg2 as H_2<List<GroundsOfDisputeSummaryViewModel.SummaryItem>>
                summary.j(items)

            }
            2 -> {
                val liveData = arg1 as H_2<Any?>
                val currentValue = liveData.d()
                val ref = arg2 as Ref.BooleanRef
                // The value is pushed while the flag is still set, or when it differs from the
                // current one. Clearing the flag means later equal values are dropped. For
                // example, with current "a", incoming "a" and the flag false, nothing is pushed.
                if (ref.element
                    || (currentValue == null && value != null)
                    || (currentValue != null && currentValue != value)
                ) {
                    ref.element = false
                    liveData.j(value)
                }
            }
            3 -> {
                val selectedItem = value as String
                val hidePopup = arg1 as () -> Unit

                // The popup is hidden before the selection is stored.
                hidePopup()

                val dropdownSelection = arg2 as n0_2<String>
                dropdownSelection.value = selectedItem
            }
            else -> {
                value as TinkProduct

                val list = arg2 as GroupedTinkData
                val credentialsId = list.provider.credentialsId

                val cb = arg1 as (TinkProduct, String) -> Unit

                cb(value, credentialsId)
            }
        }
    }
}
