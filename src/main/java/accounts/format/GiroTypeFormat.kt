package accounts.format

/**
 * The giro type code of a giro account number written "type-creditor" or "type-reference-creditor"
 * (spaces and no-break spaces allowed): its first part, or null when the number has no '-' or the
 * first part is empty.
 */
fun extractGiroType(accountNumber: String): String? {
    val parts = accountNumber.replace(Regex("[ \u00a0]"), "").split("-")
    return if (parts.size > 1) parts[0].takeIf { it.isNotEmpty() } else null
}
