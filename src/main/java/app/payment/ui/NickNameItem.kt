package app.payment.ui

/**
 * The nickname row of the recipient form (cross-border form v2). [reference] is the error text
 * shown on the field when the row is bound, null when there is none.
 */
class NickNameItem(
    var name: String,
    val maxLength: Int,
) {
    var reference: String? = null
}
