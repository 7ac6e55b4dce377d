package app.results.model

/** One batch of results as a load delivers it; CallbackDispatcher kind 4 shows a non-empty batch. */
class ResultBatch(val items: List<Any>)
