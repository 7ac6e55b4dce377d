package app.di2

import account2.SegmentAccountLoader
import org.koin.core.scope.Scope
import app.product.ProductService
import app.solo.migration.LimitProvider
import nb.common.config.AppVariant

/**
 * Koin definitions of the accounts; [kind] names the definition in the merged hub. Builds the
 * onboarding's account step ([LimitProvider]): [SegmentAccountLoader], which loads the account
 * products of the customer's segment, as app.deeplink.di.ServiceDefinitionFactory builds it.
 */
class AccountDefinitions(val kind: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as Scope
        val loader: LimitProvider = SegmentAccountLoader(scope.get<ProductService>(), scope.get<AppVariant>())
        return loader
    }
}
