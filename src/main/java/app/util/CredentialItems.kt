package app.util

import credentials.TinkRemoveCredentialsItem

/** The bank of [items] that holds the credential [credentialId]; null when none does or [items] is null. */
fun findCredentialItem(credentialId: String, items: List<TinkRemoveCredentialsItem>?): TinkRemoveCredentialsItem? =
    items?.firstOrNull { item -> item.credentialInfos.any { it.credentialId == credentialId } }
