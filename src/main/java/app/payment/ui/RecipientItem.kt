package app.payment.ui

/**
 * The recipient-name row of the recipient form. [name] follows the text typed into the row, so a
 * rebound row shows the latest input.
 */
class RecipientItem(
    var name: String,
    val nameMissing: Boolean,
    /** 0 means the row sets no length limit of its own. */
    val maxLength: Int,
    val editable: Boolean,
    val crossBorderFormV2: Boolean,
)
