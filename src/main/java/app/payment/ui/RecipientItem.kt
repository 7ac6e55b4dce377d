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
) {
    /** The error a (re)bound row shows: the empty-name error while the name is missing, else none. */
    val reference: Int?
        get() = if (nameMissing) faq.model.common.uitoolkit.R.string.Beneficiary_Empty_Name_Error else null
}
