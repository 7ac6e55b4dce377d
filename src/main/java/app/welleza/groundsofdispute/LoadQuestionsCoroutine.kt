/*
 * Runs as a LiveData builder block that turns the questionnaire tree into questions and emits the
 * map once. Each element with both a header and items becomes a Question keyed by its id's hash.
 * Its header, answer names and info text are resolved to string resource ids. Its answer callback
 * is an AnswerListLambda over that same element.
 */
package app.welleza.groundsofdispute

import androidx.lifecycle.LiveDataScope
import nb.features.welleza.viewmodel.groundsofdispute.QuestionnaireElement

internal class LoadQuestionsCoroutine(
    private val root: QuestionnaireElement?,
    private val vm: GroundsOfDisputeQuestionViewModel
) : suspend (LiveDataScope<Map<Int, Question>>) -> Unit {
    private suspend fun LiveDataScope<Map<Int, Question>>.loadQuestions() {
        // A null root throws here, and the flattened list runs parents before children.
        val views = root!!.flattenElements()
            .filter { it.isSectionWithHeader() }
            .associate { elem ->
                val id = elem.id.hashCode()
                val vm = vm
                val q = if (elem.header != null && elem.items != null) {
                    val answers = elem.items!!.map { answer ->
                        Answer(vm.resolveStringId(answer.elementName), answer.isSelected) }
                    Question(
                        vm.resolveStringId(elem.header),
                        answers,
                        elem.infoText?.let(vm::resolveStringId),
                        AnswerListLambda(elem, answers, vm))

                } else throw Exception("Cannot convert element to a question: $elem")
                // When two sections share an id hash, the later one replaces the earlier in the
                // map.
                id to q
            }
        emit(views)
    }

    override suspend fun invoke(scope: LiveDataScope<Map<Int, Question>>) {
        scope.loadQuestions()
    }
}
