package payee

/** The type of a payee number (PG, BG, THIRD_PARTY, ...): the beneficiary type. */
typealias PayeeNumberType = address.BeneficiaryType
