package app.settings

import app.flow2.ChatNavigationOption
import app.functions.ContextualProductNameProvider
import app.ui6.ResourceStringProvider
import io.reactivex.rxjava3.core.Observable

/**
 * The source of the account settings screens' sections: the settings sections of the accounts and
 * the close-account section, built with the names the contextual product name provider gives.
 */
interface AccountSettingsSource {
    fun observeAccountSections(stringProvider: ResourceStringProvider): Observable<List<ChatNavigationOption>>

    fun setContextualProductNameProvider(contextualProductNameProvider: ContextualProductNameProvider)

    fun observeCloseAccountSection(stringProvider: ResourceStringProvider): Observable<List<ChatNavigationOption>>
}
