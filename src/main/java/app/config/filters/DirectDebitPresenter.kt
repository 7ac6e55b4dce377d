/*
 * Keeps the direct debit dependencies for a DirectDebitView. Its only behaviour is to release its
 * disposables container when destroyed.
 */
package app.config.filters

import app.common.features.FeatureFlags
import app.directdebit.api.PolicyChecker
import app.directdebit3.DirectDebitView
import app.mvp.BasePresenter
import G8.a_2
import nb.common.config.AppVariant
import permissions.UserAuthorisationPermissions

class DirectDebitPresenter(
        val features: FeatureFlags,
        val variant: AppVariant,
        val directDebitService: PolicyChecker,
        val userAuthorisationPermissions: UserAuthorisationPermissions
) : BasePresenter<DirectDebitView>() {

    val disposables = a_2()

    override fun destroy() {
        disposables.e()
    }
}
