/*
 * Backs the grounds-of-dispute question screen with a questionnaire tree that is read from saved
 * state and falls back to the template. Initializers run in declaration order, so the init block
 * preselects a top-level item before questionnaireLive attaches its sources. questionnaireLive
 * merges two inputs: reason id changes from the step view model, and saved-state updates passed
 * through ForwardLambda. uiStateLive maps that tree, and StateSource exposes it together with
 * answersLive.
 */
package app.welleza.groundsofdispute

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import app.actions.DispatchLambda
import app.bridge.StringProvider
import app.welleza.groundsofdispute.WelleZaCaseStepViewModel.StepState
import app.welleza.ui.StateSource
import app.livedata.ForwardLambda
import nb.features.welleza.viewmodel.groundsofdispute.QuestionnaireElement

internal class GroundsOfDisputeQuestionViewModel(
    val state: SavedStateHandle,
    questionnaireElementTreeTemplate: QuestionnaireElement,
    val stringProvider: StringProvider,
    val stepViewModel: GroundsOfDisputeStepViewModel
) : ViewModel(), StateSource {
    val visibleLive = stepViewModel.visibleLive

    init {
        MutableLiveData<Any?>(null)
    }

    val answersLive = MutableLiveData<StepState?>(null)
    /**
     * This is the saved "key_reason_id" entry that answer taps write, so choosing a final reason
     * reaches QuestionnaireCallback below.
     */
    val reasonIdLive = stepViewModel.reasonIdState

    init {
        // Preselect the starting answer of the saved questionnaire
        val initialQuestions: LiveData<QuestionnaireElement> =
            state.getLiveData("grounds_of_dispute_list", questionnaireElementTreeTemplate)
        // Which top-level item gets preselected depends on the possession answer; a null answer
        // counts as no.
        val bookkeeping =
            if (stepViewModel.welleZaViewModel.getPossessionAnswer() == true) "grounds_of_dispute_list" else "card_stolen_or_lost"
        // Marks the item in place on the tree held in saved state; if no top-level item has that
        // id, nothing is marked.
        initialQuestions.value?.items?.find { it.id == bookkeeping }?.isSelected = true
    }

    val questionnaireLive = MediatorLiveData<QuestionnaireElement>().apply {
        // A new reason id is looked up in the template tree, the path to it is selected and the
        // template is published; an unknown id is ignored.
        addSource(reasonIdLive, FunctionObserver(QuestionnaireCallback(questionnaireElementTreeTemplate, this)))
        addSource(
            state.getLiveData("grounds_of_dispute_list", questionnaireElementTreeTemplate),
            FunctionObserver(ForwardLambda(3, this))
        )
    }

    val uiStateLive = questionnaireLive.map(DispatchLambda(6, this))

    /**
     * A null name throws; getIdentifier returns 0 when no string matches, and that 0 is returned
     * unchanged.
     */
    fun resolveStringId(resName: String?) =
        resName?.let { stringProvider.resources.getIdentifier(it, "string", stringProvider.packageName) }
            ?: throw IllegalArgumentException()

    override fun getUpdates(): LiveData<StepState?> = answersLive

    override fun getTitles() = uiStateLive

}
