/*
 * Maps an authorisation result to a Single Boolean, asking the presenter's tinkService only for
 * the first status and answering the other statuses directly; an ordinal beyond 3 throws.
 */
package accounts.widget

import credentials.AuthorisationResult
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import kotlin.NoWhenBranchMatchedException

class ActionStateMapper(private val viewModel: HomePresenter) : Function<AuthorisationResult, Single<Boolean>> {

    // Status ordinal 0 asks the service, 1 grants, 2 and 3 deny
    override fun apply(o: AuthorisationResult): Single<Boolean> = when (o.status.ordinal) {
        0 -> viewModel.tinkService.isAuthorised()
        1 -> F8.n_2.i(true)
        2, 3 -> F8.n_2.i(false)
        else -> throw NoWhenBranchMatchedException()
    }

}
