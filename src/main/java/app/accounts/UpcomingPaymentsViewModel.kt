package app.accounts

import nb.common.config.AppVariant
import data.repo.SummaryRepository
import permissions.UserAuthorisationPermissions
import presentation.BasePresenter
import accounts.view.UpcomingPaymentsView

class UpcomingPaymentsViewModel(
        val paymentService: SummaryRepository, val variant: AppVariant,
        val userAuthorisationPermissions: UserAuthorisationPermissions
) : BasePresenter<UpcomingPaymentsView>() {

    val disposables = G8.a_2()

    override fun destroy() = disposables.e()

}
