package app.welleza.ui

import app.accounts.Account
import app.accounts.model.AccountType
import app.common.entries.Entry
import app.di.common.FactoryDefinitions
import app.di.common.SingleDefinitions
import app.di.core.CoreLambdas
import app.di.features.FeatureDefinitions
import app.guidance.GuidanceStore
import app.guidance.data.GuidanceRepository
import app.ui.semantics.SemanticsFlags
import app.ui.semantics.SemanticsScope
import app.util.ValueHolder
import guidance2.GuidanceViewModel
import nb.features.guidance.GuidanceController
import org.koin.core.module.Module

/** Several small lambdas sharing one class; [id] selects which body runs. */
class DiConfigLambda(val id: Int) : (Any?) -> Any? {

    /**
     * Each branch casts arg to the type it expects, so an argument of another type throws
     * ClassCastException.
     */
    override fun invoke(arg: Any?): Any? =
        when (id) {
            // A null argument yields null rather than a holder.
            0 -> (arg as Int?)?.let { ValueHolder(it) }
            1 -> {
                SemanticsFlags.mark(arg as SemanticsScope)
                Unit
            }
            // Ids 2 and 4 ignore their argument.
            2 -> Unit
            3 -> {
                val module = arg as Module
                // Controller, store and repository are singletons, while the view model is a
                // factory, so each request gets a fresh instance.
                module.single<GuidanceController>(definition = CoreLambdas(0, 3))
                module.single<GuidanceStore>(definition = SingleDefinitions(6))
                module.single<GuidanceRepository>(definition = FeatureDefinitions(7))
                module.factory<GuidanceViewModel>(definition = FactoryDefinitions(7))
                Unit
            }
            4 -> Unit
            5 -> (arg as Entry).value
            else -> {
                // Every id other than 0 to 5 lands here.
                val account = arg as Account
                account.type() == AccountType.CUSTODY && !account.isClosed()
            }
        }
}
