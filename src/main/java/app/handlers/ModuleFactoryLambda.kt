package app.handlers

import org.koin.core.scope.Scope
import app.common.bus.RxBus
import app.di4.RetrofitProviders
import app.dispatch6.SummaryRepository
import app.enrolment.data.Resolver
import app.pelrivan.ItemsStore
import app.pelrivan.PaymentsCache
import app.pfm.data.PfmRepository
import app.savings3.SavingsApi
import app.signin.GetLoginUserIdUseCase
import app.widget.WidgetStorage

/**
 * Several module definitions grouped into one function object; [id] selects which one builds. The
 * first argument is the Koin scope the dependencies come from, the second its parameters (unused).
 */
class ModuleFactoryLambda(marker: Byte, val id: Int) : (Any?, Any?) -> Any? {

    /** Selects definition [id]. */
    constructor(id: Int) : this(0, id)

    override fun invoke(first: Any?, second: Any?): Any? =
        when (id) {
            // A new authenticating Retrofit is built for the savings API, as the other savings
            // definitions do.
            0 -> RetrofitProviders.createAuthenticatingRetrofit(false).create(SavingsApi::class.java)
            2 -> WidgetStorage()
            3 -> GetLoginUserIdUseCase((first as Scope).get<Resolver>())
            // Without another payments store bound, the cache falls back to its empty store.
            8 -> {
                val scope = first as Scope
                PaymentsCache(scope.get<RxBus>(), scope.getOrNull<ItemsStore>())
            }
            9 -> SummaryRepository((first as Scope).get<PfmRepository>())
            else -> throw IllegalArgumentException("Unknown definition $id")
        }
}
