package testsupport

import app.permissions.AuthorisationService
import app.permissions.PermissionsCache
import org.koin.core.context.GlobalContext

/**
 * Loads the signed-in customer's permissions from the bank API replacement as the program's sign-in does
 * (app.login.LoginPermissionsProvider asks the program's AuthorisationService), and waits until the program's
 * PermissionsCache holds them; an earlier test's rules are dropped first. Sign in first ([signIn]).
 */
fun loadPermissions() {
    val cache = GlobalContext.get().get<PermissionsCache>()
    cache.cachedPermissions = null
    GlobalContext.get().get<AuthorisationService>().permissions.subscribe()
    val deadline = System.currentTimeMillis() + 10_000
    while (cache.cachedPermissions == null && System.currentTimeMillis() < deadline) Thread.sleep(10)
}
