package app.assistant

import app.flow2.BaseSearchOption
import app.functions.ContextualProductNameProvider
import streams.DataStream

/**
 * The assistant's source of the user's products as search options ([ProductSummaryRepository]).
 * setContextualProductNameProvider must be called before [observeProducts] emits.
 */
interface ConsentOutcome {
    fun setContextualProductNameProvider(contextualProductNameProvider: ContextualProductNameProvider)

    /** The products as search options; an empty list when they can't be loaded. */
    fun observeProducts(): DataStream<List<BaseSearchOption>>
}
