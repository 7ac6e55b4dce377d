package app.assistant

import app.flow2.BaseSearchOption
import app.ui6.ResourceStringProvider

/** Builds a group of search options, with titles from [ResourceStringProvider], for the search screen. */
interface DataProcessor {

    /** The options this source offers now, as one list. */
    fun process(stringProvider: ResourceStringProvider): F8.n_2<out List<BaseSearchOption>>
}
