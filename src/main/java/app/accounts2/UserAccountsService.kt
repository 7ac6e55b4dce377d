package app.accounts2

import F8.n_2
import app.agreements.model.Agreement
import app.agreements.model.ReAuthorizationData
import app.agreements.model.UserAuthorization
import nb.common.config.AppVariant

/**
 * The signed-in user's agreements (user accounts), as [UserAccountsRepository] serves them.
 */
interface UserAccountsService {

    /** The active agreements of the user for [variant]; a cached list is given at once. */
    fun getAgreements(variant: AppVariant): n_2<List<Agreement>>

    /** Authorises the user again for the agreement [agreementId]. */
    fun reAuthorize(agreementId: String, reAuthorizationData: ReAuthorizationData): n_2<UserAuthorization>
}
