/*
 * Turns loaded account details into the account content screen's state. It checks the renewal
 * agreement, the owner entries in transactions and the user's write permissions. The checks run in
 * order, and the first one that matches writes the state, so the renew-and-close case wins over
 * the end-date case.
 */
package account

import app.deposit.Account
import app.payments.accounts.AccountParty
import func.throwing.ThrowingConsumer
import kotlinx.coroutines.flow.update
import permissions.UserAuthorisationPermissions

class AccountDetailsConsumer<T>(private val viewModel: AccountContentViewModel) : ThrowingConsumer<Account> {
    override fun accept(accountDetails: Account) {
        // Renewal with withdrawal, an owning member and write access to accounts and payments
        val renewCloseFlow = accountDetails.ftdRenewalAgreement?.renewCloseFlag == true &&
                accountDetails.ftdRenewalAgreement?.withdrawalFlag == true &&
                accountDetails.transactions?.any { it.isOwner && it.role == AccountParty.Role.OWNER } == true &&
                viewModel.userAuthorisationPermission.hasPermission(UserAuthorisationPermissions.PermissionType.ACCOUNTS_WRITE) &&
                viewModel.userAuthorisationPermission.hasPermission(UserAuthorisationPermissions.PermissionType.PAYMENTS_WRITE)

        // Content is published here with renewCloseFlag false, and the return stops the end-date
        // check below from replacing it.
        if (renewCloseFlow) {
            viewModel.mutableState.update {
                AccountContentViewModel.ContentState.Content(
                    account = accountDetails,
                    renewCloseFlag = false
                )
            }
            return
        }

        // Both null-safe comparisons fail when ftdRenewalAgreement is null, so a missing agreement
        // falls through to NoContent. For example, renewCloseFlag false with an end date gives
        // Content with the flag true, while a null renewCloseFlag gives NoContent.
        val shouldShowContent = accountDetails.ftdRenewalAgreement?.renewCloseFlag == false &&
                accountDetails.ftdRenewalAgreement?.endDate != null
        if (shouldShowContent) {
            viewModel.mutableState.update {
                AccountContentViewModel.ContentState.Content(
                    account = accountDetails,
                    renewCloseFlag = true
                )
            }
        } else {
            viewModel.mutableState.update {
                AccountContentViewModel.ContentState.NoContent
            }
        }
    }

}
