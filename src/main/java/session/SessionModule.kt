package session

import app.auth3.AuthMethodManager
import app.common.features.ServiceDefinitions
import app.crypto.SessionStateCache
import app.di.DataDefinitions
import app.di.DependencyDefinitions
import app.factories.DefinitionFactory
import app.session.EnrolmentRepository
import auth.session.AuthSession
import org.koin.dsl.bind
import org.koin.dsl.module

/** Koin definitions of the signed-in session. */
val sessionModule = module {
    single { SessionStateCache(get()) }
    // The program's own definitions of the session manager (DataDefinitions, any id above 6) and of its
    // collaborators (DependencyDefinitions' last arm, ServiceDefinitions' fall-through, DefinitionFactory's token
    // refresher), as the app module hub registers them; nothing registered them with Koin.
    single { params -> DependencyDefinitions(0.toByte(), 6)(this, params) as AuthMethodManager }
    single { params -> ServiceDefinitions(11)(this, params) as AuthSession }
    single { params -> DefinitionFactory(0)(this, params) as EnrolmentRepository }
    single { params -> DataDefinitions(7)(this, params) as app.session.SessionManager } bind SessionManager::class
    // The token service that the session and the sign-in fetch tokens and keys from.
    single<auth.DataSource> { auth.TokenRepository(get()) }
    // The bank's token and enrolment service that the sign-in's status screen (LoginStatusFragment) asks for, as the
    // program's own definition (app.fixedterm.ServiceFactory's last arm) builds it.
    single<app.api.service.TokenSource> { params -> app.fixedterm.ServiceFactory(0.toByte(), 8).invoke(this, params) as app.api.service.TokenSource }
}
