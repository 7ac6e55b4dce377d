package app.accounts2

/** The interface [UserAccountsRepository] implements: [UserAccountsService]. */
typealias Attachment = UserAccountsService
