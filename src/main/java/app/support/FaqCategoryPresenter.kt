/*
 * Loads the FAQ subcategories of one top category and shows them in the view. loadFaqs shows
 * loading first, then replaces it with either the subcategory list or an error state. The request
 * is held in disposables until destroy.
 */
package app.support

import io.reactivex.rxjava3.disposables.CompositeDisposable
import presentation.BasePresenter
import app.cydalia.internal.FaqSubcategoriesView
import faq.FaqService
import nb.common.config.AppVariant

internal class FaqCategoryPresenter(
    private val faqService: FaqService,
    private val variant: AppVariant,
    val topCategoryId: String
) : BasePresenter<FaqSubcategoriesView>() {

    private val disposables = CompositeDisposable()

    /**
     * Disposing cancels any request still in flight, so its callbacks no longer reach a detached
     * view.
     */
    override fun destroy() = disposables.dispose()

    fun loadFaqs() {
        view().showLoading()

        // Requests only the subcategories under topCategoryId from the variant's backend.
        val disposable = faqService.createRequest(variant.baseUrl(), topCategoryId)
            .subscribe({ response ->
                view().showSubcategories(response.categories)
            }, { error ->
                error.message
                // Any failure shows only the generic error state, and the error itself is not
                // passed on.
                view().showError()
            })

        disposables.add(disposable)
    }
}
