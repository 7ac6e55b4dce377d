package search

import app.di2.DependencyDefinition
import app.flow2.Navigator
import org.koin.dsl.module

/** Koin definitions of search: the search screen's launcher. */
val searchModule = module {
    // The search screen's launcher (the search definitions of app.error.logging.DispatchingLambda kind 5, which no
    // loaded module holds, build it so); quick actions and support open search through it.
    factory<Navigator> { params -> DependencyDefinition(5)(this, params) as Navigator }
    // The option sheets of the search screens (search, contextual help, chat): the product options displayer
    // (KoinDefinitionLambda KIND_POPS).
    factory<app.flow2.ItemRegistrar> { params -> app.di2.KoinDefinitionLambda(app.di2.KoinDefinitionLambda.KIND_POPS)(this, params) as app.flow2.ItemRegistrar }
    // The id the search entrance suggestions are keyed by: the signed-in user's id (the uid the session stores).
    factory<chat.UserIdProvider> {
        val store = get<session.SessionManager>()
        object : chat.UserIdProvider { override fun getUserId(): String = store.getSubjectId().orEmpty() }
    }
    // The contextual help's view model (app.navigation5.CardSettingsData, search hub) takes the help search's settings and
    // the beneficiaries as product options (BeneficiaryListProvider, the one ProductSource) on the beneficiary store
    // (BeneficiaryRepository, as DependencyDefinitionsExtra kind 6 builds it).
    factory { app.assistant.SearchConfig() }
    factory<app.flow2.ProductSource> { payments.beneficiary.BeneficiaryListProvider(get(), get(), get()) }
    // The sources of the search view model's navigation options that no loaded module held: the products
    // (ProductWidgetProvider, as app.factories2.HandlerFactory builds it), the corporate menus (MenuItemProvider, as
    // app.deeplink3.DependencyModule builds it) and the quick actions (QuickActionsSearch, app.di6.ProcessorDefinition).
    factory<app.flow2.PageFactory> { params -> app.factories2.HandlerFactory().invoke(this, params) as app.flow2.PageFactory }
    single<app.flow2.ArgFactory> { params -> app.deeplink3.DependencyModule.CustomerConsentsFactory().invoke(this, params) }
    single<app.flow2.ObservableFactory> { params -> app.di6.ProcessorDefinition().invoke(this, params) as app.flow2.ObservableFactory }
    single<app.chatrepo.ChatRepository> {
        app.chatrepo.BeneficiaryRepository(
            get<retrofit2.Retrofit>(nb.common.networking.rest.AuthenticatingRetrofit.createDefault()).create(app.chatrepo.BeneficiaryApi::class.java), get())
    }
    // The search screen's own definitions (its view model, data source on the search API, suggestions): the DiModules
    // declarations and the search hub (DispatchingLambda kind 5), which nothing loaded.
    includes(app.injection2.DiModules.modules, app.compose.util.createModule { app.error.logging.DispatchingLambda(5).invoke(this) }.toModule())
}
