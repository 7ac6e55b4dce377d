package app.welleza.groundsofdispute

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.loan.invoice.PelriVanV2
import app.loans.details.InvoiceItem
import app.ui.button.Divider
import nb.features.welleza.viewmodel.groundsofdispute.QuestionnaireElement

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

/**
 * The rows of the outstanding-invoices list (PelriVanComposables.InvoicesList's LazyColumn): one
 * InvoiceItem per invoice, each followed by a divider; a tap hands [label] (the loan id) and the
 * invoice to [onItemClick].
 */
internal class InvoiceListContent(
    private val items: List<PelriVanV2>,
    private val onItemClick: (String, PelriVanV2) -> Unit,
    private val label: String
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        scope.items(items) { invoice ->
            InvoiceItem(invoice) { onItemClick(label, invoice) }
            Divider()
        }
    }
}
