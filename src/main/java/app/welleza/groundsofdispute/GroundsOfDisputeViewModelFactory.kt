/*
 * Builds the three grounds-of-dispute view models for one activity and picks the constructor by
 * the requested class, giving each the shared step view model and the string provider. The
 * question and summary models each get a questionnaire tree loaded from the same raw JSON resource
 * on every creation. The data model gets its own JSON plus the file loader and repository. Only
 * the summary model is built without the SavedStateHandle.
 */
package app.welleza.groundsofdispute

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.bridge.ImageBytesLoader
import app.bridge.PreferenceJsonReader
import app.bridge.StringProvider
import card.dispute.api.WelleZaRepository
import nb.features.welleza.R
import nb.features.welleza.viewmodel.groundsofdispute.QuestionnaireElement

class GroundsOfDisputeViewModelFactory(
    owner: FragmentActivity,
    private val stringProvider: StringProvider,
    private val jsonReader: PreferenceJsonReader,
    private val fileReader: ImageBytesLoader,
    private val welleZaService: WelleZaRepository,
    private val groundsOfDisputeStepViewModel: GroundsOfDisputeStepViewModel
) : AbstractSavedStateViewModelFactory(owner, null) {
    /**
     * The unchecked cast to T holds because each branch builds exactly the class it matched; any
     * other class throws InstantiationException.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, state: SavedStateHandle) = when (modelClass) {
        GroundsOfDisputeQuestionViewModel::class.java ->
            GroundsOfDisputeQuestionViewModel(
                state,
                jsonReader.loadJson(R.raw.grounds_of_dispute_list, QuestionnaireElement::class),
                stringProvider,
                groundsOfDisputeStepViewModel
            ) as T
        GroundsOfDisputeViewModel::class.java ->
            GroundsOfDisputeViewModel(
                state,
                jsonReader.loadJson(R.raw.grounds_of_dispute_data, GroundsOfDisputeData::class),
                fileReader,
                stringProvider,
                welleZaService,
                groundsOfDisputeStepViewModel
            ) as T
        GroundsOfDisputeSummaryViewModel::class.java ->
            GroundsOfDisputeSummaryViewModel(
                jsonReader.loadJson(R.raw.grounds_of_dispute_list, QuestionnaireElement::class),
                stringProvider,
                groundsOfDisputeStepViewModel
            ) as T
        else -> throw InstantiationException("Could find view model mapping for class $modelClass")
    }
}
