package app.limits

/**
 * One entry of a savings overview's "legacy_errors" list (SavingsAccounts.getLimits): the savings
 * receivers hand out errors.LegacyError under this name.
 */
typealias Limit = errors.LegacyError
