/*
 * Turns the answered grounds-of-dispute items of the step view model into header/value rows for a
 * summary screen, and exposes a tapped attachment for the screen to open. Each change of the items
 * LiveData republishes the summary and launches a coroutine that rebuilds the rows into
 * pendingItems, then publishes again when done. A change of the attachments LiveData only
 * republishes the current rows.
 */
package app.welleza.groundsofdispute

import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.bridge.StringProvider
import java.util.Currency
import java.util.Locale
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.toCollection
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import faq.model.common.uitoolkit.R
import nb.features.welleza.viewmodel.groundsofdispute.QuestionnaireElement

class GroundsOfDisputeSummaryViewModel(
    private val questionnaireElementTreeTemplate: QuestionnaireElement,
    private val stringProvider: StringProvider,
    private val groundsOfDisputeStepViewModel: GroundsOfDisputeStepViewModel
) : ViewModel() {
    /**
     * One row; onClickCallback is set only on attachment rows.
     */
    data class SummaryItem(val header: String, val value: CharSequence?, val onClickCallback: (() -> Unit)?)

    val stepState = groundsOfDisputeStepViewModel.visibleLive

    /** The step view model the summary belongs to, which the summary screen moves the flow on with. */
    val viewModel: GroundsOfDisputeStepViewModel get() = groundsOfDisputeStepViewModel

    private val answeredItems = mutableListOf<SummaryItem>()
    val pendingItems = mutableListOf<SummaryItem>()
    private val selectedIndex = MutableLiveData<Int?>(null)
    /**
     * Header of the top-level child at the selected index, null when no index is selected or the
     * index is out of range.
     */
    val headers = selectedIndex.map { idx -> idx?.let { questionnaireElementTreeTemplate.items?.getOrNull(idx)?.header } }

    val summary = MediatorLiveData<List<SummaryItem>>()
    val attachments = MutableLiveData<Pair<Uri, FileInfo>?>(null)
    val attachmentUris = attachments.map { it?.first }

    init {
        summary.addSource(groundsOfDisputeStepViewModel.welleZaViewModel.items) {
            answeredItems.clear()
            // A null items value starts no rebuild, so only pendingItems remain in the published
            // list.
            it?.let { loadSummary(it) }
            summary.value = answeredItems + pendingItems
        }

        summary.addSource(groundsOfDisputeStepViewModel.welleZaViewModel.attachmentsLive) {
            // Re-emits the existing rows so observers refresh after attachments change, without
            // rebuilding them.
            summary.value = answeredItems + pendingItems
        }
    }

    /** Hands the attachment of [item], its stored uri and file, to the screen, which opens it. */
    private fun provideAttachment(item: GroundsOfDisputeItem) {
        // Nothing is published when the item lacks a uri string or file info.
        val uri = item.value ?: return
        val fileInfo = item.fileInfo ?: return
        attachments.value = Uri.parse(uri) to fileInfo
    }

    // Builds one summary row per answer (plus a currency row for amounts) and publishes the combined list.
    private fun loadSummary(items: List<GroundsOfDisputeItem>) {
        // Passing summary as target lets the coroutine's final assignment update the same LiveData
        // the init block feeds.
        viewModelScope.launch(block = LoadSummaryLambda(this, items, summary, null))
    }

    /**
     * The coroutine of [loadSummary]: builds the rows of [items] into pendingItems, then sets the
     * answered rows plus pendingItems on [target] (the summary, which SavingsPromoActions 3 passes too).
     */
    class LoadSummaryLambda(
        private val viewModel: GroundsOfDisputeSummaryViewModel,
        private val items: List<*>,
        private val target: MutableLiveData<in List<SummaryItem>>,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
    ) : suspend (CoroutineScope) -> Unit {
        @Suppress("UNCHECKED_CAST")
        override suspend fun invoke(scope: CoroutineScope) {
            // Cleared first so a rebuild replaces earlier rows, because toCollection appends into
            // this same list.
            viewModel.pendingItems.clear()
            (items as List<GroundsOfDisputeItem>)
                .asFlow()
                .transform<GroundsOfDisputeItem, SummaryItem> { item ->
                    val header = item.locId
                    // The locId is passed as both name and fallback; a null result still leaves
                    // the raw locId as the header.
                    val text = with(viewModel.stringProvider) {
                        getStringByName(header, header, packageName)
                    } ?: header
                    val value = item.formatValue(viewModel.stringProvider)
                    val clickHandler: (() -> Unit)? = when (item.type) {
                        DisputeItemType.ATTACHMENT -> ({ viewModel.provideAttachment(item) })
                        else -> null
                    }
                    emit(SummaryItem(text, value, clickHandler))
                    // An amount yields two rows: its formatted value, then a row labelled with
                    // G_Currency right after it.
                    if (item.type == DisputeItemType.AMOUNT) {
                        val label = viewModel.stringProvider.getString(R.string.G_Currency)
                        val currencyCode = AmountAndCurrency.AmountAndCurrencyParser.parse(item.value).currency
                        val currency =
                            runCatching {
                                // Display name with its first letter title-cased, e.g. "euro"
                                // becomes "Euro"; a code Currency rejects throws, and runCatching
                                // turns that into a null row value.
                                Currency.getInstance(currencyCode).displayName.replaceFirstChar {
                                    if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
                                }
                            }.getOrNull()
                        emit(SummaryItem(label, currency, null))
                    }
                }
                .toCollection(viewModel.pendingItems)
            target.value = viewModel.answeredItems + viewModel.pendingItems
        }
    }
}
