package app.welleza.groundsofdispute

import Y0.b_2
import app.loans.details.InvoiceIndexLookup
import app.loans.details.InvoiceItemContent
import app.loans.details.NullResultFunction
import nb.features.welleza.viewmodel.groundsofdispute.QuestionnaireElement
import z0.F_2

internal class AnswerListLambda(
    private val elem: QuestionnaireElement,
    private val answers: List<Answer>,
    private val vm: GroundsOfDisputeQuestionViewModel
) : Function1<Answer, Unit> {
    override fun invoke(answer: Answer) {
        // Relies on answers being built in the same order as elem.items; an answer not in the list
        // gives index -1 and throws.
        val selected = elem.items!![answers.indexOf(answer)]
        vm.questionnaireLive.value?.let { root ->
            root.selectPathTo(selected)
            // Saves the mutated tree under the key the view model reads its initial questions
            // from.
            vm.state["grounds_of_dispute_list"] = root
        }
        val stepViewModel = vm.stepViewModel
        // Sections are keyed by their id's hash, a final reason is stored and keyed as 1
        val id = if (selected.isSectionWithHeader()) selected.id.hashCode() else {
            // A final reason is saved by its string id, so it can be looked up in the tree later.
            stepViewModel.state["key_reason_id"] = selected.id
            1
        }
        stepViewModel.updateReasonId(id)
    }
}

internal class InvoiceListContent(
    private val items: List<*>,
    private val onItemClick: Function2<*, *, *>,
    private val label: String
) : Function1<F_2, Unit> {
    override fun invoke(scope: F_2) {
        val size = items.size
        val key = InvoiceIndexLookup(NullResultFunction.INSTANCE, items)
        val content = InvoiceItemContent(items, onItemClick, label)
        scope.d(size, key, b_2(-632812321, true, content))
    }
}
