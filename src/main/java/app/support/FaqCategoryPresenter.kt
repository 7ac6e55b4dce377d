package app.support

import reactive.SubscriptionBag
import presentation.BasePresenter
import app.cydalia.internal.FaqSubcategoriesView
import faq.FaqService
import nb.common.config.AppVariant

class FaqCategoryPresenter(
    private val faqService: FaqService,
    private val variant: AppVariant,
    private val topCategoryId: String
) : BasePresenter<FaqSubcategoriesView>() {

    /**
     * Holds every request subscription so that destroy disposes all of them together.
     */
    private val disposables = SubscriptionBag()

    override fun destroy() = disposables.dispose()

    fun loadFaqs() {
        // Loading shows before the request starts, and the success or error branch replaces it.
        view().showLoading()

        val env = variant.environment()

        // Requests only the subcategories under topCategoryId for the variant's environment.
        val disposable = faqService.createRequest(env, topCategoryId)
            .subscribe({ response ->
                view().showSubcategories(response.categories)
            }, { error ->
                error.message
                view().showError()
            })

        disposables.add(disposable)
    }
}
