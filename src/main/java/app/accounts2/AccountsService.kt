package app.accounts2

/** The user's agreements service under the name these callers import: see [UserAccountsService]. */
typealias AccountsService = UserAccountsService
