/*
 * Retrofit definition of three FAQ GET endpoints: categories, the questions of one subcategory,
 * and all questions. Each path begins with a prefix marked encoded, so its value is inserted as
 * given, slashes included. Channel, segment and same_content are sent as query parameters.
 */
package faq

import F8.n_2
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import faq.model.FaqAllContent
import faq.model.FaqCategories
import faq.model.FaqContent

interface FaqApi {

    /**
     * categoryId is nullable here; Retrofit omits a query parameter whose value is null, so null
     * requests the categories without a category filter.
     */
    @GET("{prefix}/categories")
    fun fetchCategories(
        @Path(encoded = true, value = "prefix") prefix: String,
        @Query("category") categoryId: String?,
        @Query("channel") channel: String,
        @Query("segment") segment: String,
        @Query("same_content") sameContent: Boolean
    ): n_2<FaqCategories>

    /**
     * Both the category and subcategory ids are required for the question list.
     */
    @GET("{prefix}/questions")
    fun fetchQuestions(
        @Path(encoded = true, value = "prefix") prefix: String,
        @Query("category") categoryId: String,
        @Query("sub_category") subcategoryId: String,
        @Query("channel") channel: String,
        @Query("segment") segment: String,
        @Query("same_content") sameContent: Boolean
    ): n_2<FaqContent>

    /**
     * Takes no category filter and returns the content of every question.
     */
    @GET("{prefix}/all-questions")
    fun fetchAllQuestions(
        @Path(encoded = true, value = "prefix") prefix: String,
        @Query("channel") channel: String,
        @Query("segment") segment: String,
        @Query("same_content") sameContent: Boolean
    ): n_2<FaqAllContent>
}
