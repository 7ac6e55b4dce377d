package accounts.widget

import app.tink.TinkRepository
import org.koin.core.scope.Scope

/**
 * The widgets' view of a Koin scope: the repositories they read, resolved from [scope] when asked.
 * [products] is the Tink repository that the product lists come from.
 */
class KoinScopes(val scope: Scope) {

    val products: TinkRepository
        get() = scope.get()
}
