/*
 * Loads the top-level FAQ topics for the variant's backend, shows them in the support screen and
 * keeps them in topics. loadFaqTopics shows loading, then replaces it with the topics or a
 * no-results state. destroy cancels a pending request.
 */
package app.support

import io.reactivex.rxjava3.disposables.CompositeDisposable
import presentation.BasePresenter
import app.common.features.FeatureFlags
import app.cydalia.internal.SupportScreen
import faq.FaqService
import faq.model.FaqCategory
import nb.common.config.AppVariant

internal class FaqSearchPresenter(
    private val faqService: FaqService,
    private val variant: AppVariant,
    features: FeatureFlags
) : BasePresenter<SupportScreen>() {

    private val disposables = CompositeDisposable()

    override fun destroy() = disposables.dispose()

    var topics: List<FaqCategory>? = null
        private set
    var firstLoad: Boolean = true

    fun loadFaqTopics() {
        view().showLoading()

        // Unlike FaqCategoryPresenter, this passes no category id.
        val disposable = faqService.createRequest(variant.baseUrl(), null)
            .subscribe({ response ->
                view().showTopics(response.categories)
                // topics is set only after a successful response, so it stays null before the
                // first load and keeps its old value after a failed reload.
                topics = response.categories
            }, { error ->
                error.message
                // A failed request is shown as "no results" rather than as a separate error.
                view().showNoResults()
            })

        disposables.add(disposable)
    }
}
