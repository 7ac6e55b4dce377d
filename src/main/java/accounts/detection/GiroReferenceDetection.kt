package accounts.detection

/**
 * The payment reference of a giro account number written "type-reference-creditor" (spaces and
 * no-break spaces allowed): its middle part; null for any other number of parts or an empty reference.
 */
fun extractGiroReference(accountNumber: String): String? {
    val parts = accountNumber.replace(Regex("[ \u00a0]"), "").split("-")
    return if (parts.size == 3) parts[1].takeIf { it.isNotEmpty() } else null
}
