package util

import model.Bank

/** The bank among [banks] that holds the credential [credentialId], or null (also when [banks] is null). */
fun findBankByCredentialId(credentialId: String, banks: List<Bank>?): Bank? =
    banks?.firstOrNull { bank -> bank.credentials.any { it.id == credentialId } }
