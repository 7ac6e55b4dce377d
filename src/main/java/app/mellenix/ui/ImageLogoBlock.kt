package app.mellenix.ui

import org.koin.core.scope.Scope
import app.coroutines.handler.WebLogReporter
import app.crypto.CardContentApi
import app.crypto.CardContentRepositoryImpl
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.common.features.MicroWebAppsUrlFactory
import app.loans3.LoanCache
import app.loans3.LoansApi
import app.loans3.LoansRepository
import app.messages.MessagesNavigator
import app.weblog2.WebLogService
import nb.common.config.AppVariant
import nb.common.networking.rest.AuthenticatingRetrofit
import permissions.UserAuthorisationPermissions
import retrofit2.Retrofit
import validation3.PhoneValidator

/**
 * Koin definitions selected by [instanceId]: 1 the loans service, 5 the web log reporter, 6 the
 * card content repository (AlgorithmProvider), 8 the messages navigator (ClipboardHelper),
 * 9 PhoneValidator.
 */
class ImageLogoBlock(val instanceId: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as Scope
        return when (instanceId) {
            1 -> LoansRepository(
                scope.get<LoanCache>(),
                scope.get<Retrofit>(AuthenticatingRetrofit.createDefault()).create(LoansApi::class.java),
                scope.get<UserAuthorisationPermissions>(),
            )
            5 -> WebLogReporter(scope.get<WebLogService>())
            6 -> CardContentRepositoryImpl(
                scope.get<Retrofit>(AuthenticatingRetrofit.createDefault()).create(CardContentApi::class.java),
            )
            8 -> MessagesNavigator(
                scope.get<AppVariant>(),
                scope.get<FeatureFlags>(),
                scope.get<RxBus>(),
                scope.get<UserAuthorisationPermissions>(),
                scope.get<MicroWebAppsUrlFactory>(),
            )
            9 -> PhoneValidator(scope.get<AppVariant>())
            else -> throw IllegalArgumentException("No definition $instanceId")
        }
    }
}
