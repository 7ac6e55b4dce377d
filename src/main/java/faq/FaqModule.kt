package faq

import app.compose.util.createModule
import app.deeplink.di.SwitchFunction
import nb.common.networking.rest.AuthenticatingRetrofit
import org.koin.dsl.module
import retrofit2.Retrofit

/** Koin definitions of the FAQ. */
val faqModule = module {
    // The FAQ categories and articles, which the support screens read (FaqSearchPresenter, FaqCategoryPresenter, FaqPresenter).
    single<RequestFactory> {
        FaqRepositoryImpl(get<Retrofit>(AuthenticatingRetrofit.createDefault()).create(FaqApi::class.java), get(), get())
    }
    // The e-invoice registry of app.deeplink.di.SwitchFunction (arm 5), which no module loaded: among its definitions the
    // e-invoice navigator (ConsentStore) that the FAQ articles' links open e-invoice management with.
    includes(createModule { SwitchFunction(5).invoke(this) }.toModule())
}
