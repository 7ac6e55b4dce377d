package permissions

import app.permissions.AuthorisationService
import app.permissions.PermissionsCache
import app.permissions.PermissionsRepository
import org.koin.dsl.module
import permissions.UserAuthorisationPermissions

/** Koin definitions of the user's permissions. */
val permissionsModule = module {
    // The cache keeps its own instance, dropped at logout: each lookup gets the current one.
    factory { PermissionsCache.getInstance(get()) }
    single<AuthorisationService> { PermissionsRepository(get(), get()) }
    // The rules are read from the current cache at each check.
    single {
        val rxBus = get<app.common.bus.RxBus>()
        UserAuthorisationPermissions(get()) { PermissionsCache.getInstance(rxBus).cachedPermissions }
    }
}
