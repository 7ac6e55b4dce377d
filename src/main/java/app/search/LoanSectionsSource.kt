package app.search

import app.flow2.ChatNavigationOption
import app.functions.CardBlockCallback
import app.ui6.ResourceStringProvider
import io.reactivex.rxjava3.core.Maybe

/** The loan entries the search offers: one option per loan section, and one per loan's transactions. */
interface LoanSectionsSource {
    fun getLoanSections(stringProvider: ResourceStringProvider): Maybe<List<ChatNavigationOption>>

    /** Names the loans in the options; set before the sections are built. */
    fun setContextualProductNameProvider(contextualProductNameProvider: CardBlockCallback)

    fun getLoanTransactions(stringProvider: ResourceStringProvider): Maybe<List<ChatNavigationOption>>
}
