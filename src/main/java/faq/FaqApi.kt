package faq

import F8.n_2
import Pr.f_2
import Pr.s_2
import Pr.t_2
import faq.model.FaqAllContent
import faq.model.FaqCategories
import faq.model.FaqContent

/**
 * The prefix fills the leading path placeholder of every endpoint.
 */
interface FaqApi {

    /**
     * categoryId is nullable only here; the questions endpoint requires both a category and a
     * subcategory.
     */
    @f_2("{prefix}/categories")
    fun fetchCategories(
        @s_2(encoded = true, value = "prefix") prefix: String,
        @t_2("category") categoryId: String?,
        @t_2("channel") channel: String,
        @t_2("segment") segment: String,
        @t_2("same_content") sameContent: Boolean
    ): n_2<FaqCategories>

    @f_2("{prefix}/questions")
    fun fetchQuestions(
        @s_2(encoded = true, value = "prefix") prefix: String,
        @t_2("category") categoryId: String,
        @t_2("sub_category") subcategoryId: String,
        @t_2("channel") channel: String,
        @t_2("segment") segment: String,
        @t_2("same_content") sameContent: Boolean
    ): n_2<FaqContent>

    /**
     * Takes no category or subcategory arguments, unlike the other two endpoints.
     */
    @f_2("{prefix}/all-questions")
    fun fetchAllQuestions(
        @s_2(encoded = true, value = "prefix") prefix: String,
        @t_2("channel") channel: String,
        @t_2("segment") segment: String,
        @t_2("same_content") sameContent: Boolean
    ): n_2<FaqAllContent>
}
