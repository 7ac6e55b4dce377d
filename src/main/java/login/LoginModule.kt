package login

import agreement.ItemSource
import app.personalcode.PersonalCodeClient
import org.koin.dsl.module

/** Koin definitions of the login. */
val loginModule = module {
    // The agreement migration that the login checks after signing in (EldeRixRepository, as the program's own
    // definition, app.common.features.DependencyDefinitions(1), builds it).
    single<ItemSource> { params -> app.common.features.DependencyDefinitions(1).invoke(this, params) as ItemSource }
    // The personal-code check of the sign-in (LoginPresenter2).
    single { PersonalCodeClient(get()) }
}
