/*
 * Registers Koin definitions for payment wiring: the payment lookup as CategoryRepository, the
 * payment form presenter and submitter as factories, and the insights view model. A factory builds
 * a fresh instance on every injection and resolves each constructor argument from the container at
 * that moment, so every referenced type needs its own definition or injection fails at runtime.
 */
package app.payments3

import app.account.DataSource
import app.chatrepo.ChatRepository
import app.common.features.FeatureFlags
import app.dispatch4.InsightsErrorHandler
import app.limits.InsightsViewModel
import app.payment.form.PaymentFormPresenter2
import app.payment3.PaymentSubmitter
import app.payments2.SuspendSubmitter
import launcher.InsightsLauncher
import data.repo.CategoryRepository
import io.reactivex.rxjava3.core.Completable
import data.repo.TransactionRepository
import nb.common.config.AppVariant
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.scope.Scope
import org.koin.dsl.module
import permissions.UserAuthorisationPermissions

object PaymentsModule {
    @JvmStatic
    val paymentsModule = module {
        // PaymentLookup receives the definition's scope itself and resolves its dependency from it
        // during construction.
        factory<CategoryRepository> { PaymentLookup(this) }

        factory {
            // Both Boolean arguments resolve through the same unqualified Boolean definition, so
            // they come from one source.
            PaymentFormPresenter2(
                get<AppVariant>(),
                get<FeatureFlags>(),
                get<UserAuthorisationPermissions>(),
                get<ChatRepository>(),
                get<TransactionRepository>(),
                get<Boolean>(),
                get<Boolean>(),
            )
        }

        factory {
            PaymentSubmitter(
                get<DataSource>(),
                get<SuspendSubmitter<*>>(),
                get<AppVariant>(),
            )
        }

        viewModel {
            InsightsViewModel(get<InsightsLauncher>())
        }
    }
}

class PaymentLookup(scope: Scope) : CategoryRepository {
    val transactionRepository: TransactionRepository = scope.get(
        TransactionRepository::class,
        null,
        null,
    )

    /** Deletes payment [categoryId] (the interface's id): TransactionRepository.saveAll deletes the payments of its id list. */
    override fun deleteCategory(categoryId: String): Completable = transactionRepository.saveAll(listOf(categoryId))
}
