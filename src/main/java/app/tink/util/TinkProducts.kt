package app.tink.util

import app.bank.logo.ProductHelpers
import app.common.features.FeatureFlags
import app.product2.TinkDataHolder
import app.product2.TinkProduct
import app.tink.TinkRepository
import io.reactivex.rxjava3.core.Observable
import nb.common.config.AppVariant
import permissions.UserAuthorisationPermissions

/**
 * Tink products are shown only when the user may write categorisations (always, while the
 * token-permissions flag is off).
 */
fun isTinkAvailable(features: FeatureFlags, permissions: UserAuthorisationPermissions): Boolean =
    ProductHelpers.canWriteCategorisations(features, permissions)

/**
 * Loads the provider accounts of this variant and keeps, in each holder, only the products the
 * matcher accepts. Holders may end up with no products; callers filter those out.
 */
fun tinkProducts(
    tinkService: TinkRepository,
    variant: AppVariant,
    matcher: (TinkProduct) -> Boolean,
): Observable<List<TinkDataHolder>> =
    ProductHelpers.loadProviderAccounts(tinkService, variant)
        .map { holders -> holders.map { holder -> holder.copy(products = holder.products.filter(matcher)) } }
        .toObservable()
