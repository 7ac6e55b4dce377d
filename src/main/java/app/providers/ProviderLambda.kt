package app.providers

import org.koin.core.scope.Scope
import android.content.Context
import app.common.bus.RxBus
import app.savings3.SavingsInteractor
import app.savings3.SavingsService
import app.widget2.WidgetUpdater
import bank.transactions.TransactionCache

/**
 * Module definitions grouped into one function object; [kind] selects which one builds from the
 * Koin scope passed first (the parameters passed second are unused).
 */
class ProviderLambda(val kind: Int) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        val scope = first as Scope
        return when (kind) {
            // The custody products, as the savings service loads them.
            1 -> SavingsInteractor(scope.get<SavingsService>(), scope.get<TransactionCache>(), scope.get<RxBus>())
            3 -> WidgetUpdater(scope.get<Context>(), scope.get<RxBus>())
            else -> throw IllegalArgumentException("Unknown definition $kind")
        }
    }
}
