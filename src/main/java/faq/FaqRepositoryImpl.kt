/*
 * Builds FAQ requests on FaqApi, using the FAQ service prefix fixed at construction and the
 * channel always set to mobile. Category requests send same_content false and may leave out the
 * category. Question requests send true. Each request passes through
 * RxHelpers.applyDefaultSchedulers with b_2.a() before it is returned.
 */
package faq

import E8.b_2
import F8.n_2
import S8.w_2
import app.account.RxHelpers
import app.common.features.FeatureFlags
import app.common.features.ServiceType
import faq.model.FaqCategories
import faq.model.FaqContent
import nb.common.config.AppVariant

class FaqRepositoryImpl(
    private val faqApi: FaqApi,
    variant: AppVariant,
    features: FeatureFlags
) : RequestFactory {

    private val prefix: String = ServiceType.getPrefix(ServiceType.FAQ)

    /**
     * A null categoryId leaves the category filter off the request.
     */
    override fun createRequest(segment: String, categoryId: String?): w_2<FaqCategories> {
        val request: n_2<FaqCategories> = faqApi.fetchCategories(prefix, categoryId, "mobile", segment, false)
        val modelList = RxHelpers.applyDefaultSchedulers(request, request, b_2.a(), "observeOn(...)")
        return modelList
    }

    override fun createSignedRequest(segment: String, categoryId: String, subcategoryId: String): w_2<FaqContent> {
        val request: n_2<FaqContent> = faqApi.fetchQuestions(prefix, categoryId, subcategoryId, "mobile", segment, true)
        val modelList = RxHelpers.applyDefaultSchedulers(request, request, b_2.a(), "observeOn(...)")
        return modelList
    }
}
