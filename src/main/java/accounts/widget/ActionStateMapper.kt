package accounts.widget

import credentials.AuthorisationResult
import io.reactivex.rxjava3.functions.Function
import kotlin.NoWhenBranchMatchedException

/**
 * Branches on the status enum ordinal, so reordering the status constants changes which branch
 * runs.
 */
class ActionStateMapper(private val viewModel: HomePresenter) : Function<Any, Any> {

    // Status ordinal 0 asks the service, 1 grants, 2 and 3 deny
    override fun apply(o: Any): Any = when ((o as AuthorisationResult).status.ordinal) {
        0 -> R8.c_2(viewModel.tinkService.isAuthorised())
        1 -> F8.n_2.i(true)
        2, 3 -> F8.n_2.i(false)
        else -> throw NoWhenBranchMatchedException()
    }

}
