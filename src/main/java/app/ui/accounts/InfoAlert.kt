package app.ui.accounts

/**
 * An alert row with a title, an optional subtitle and an icon, bound by [AccountInfoItemDelegate].
 * A resource id of 0 means none: the title then falls back to [text], the icon to a default one.
 */
data class InfoAlert(
    val type: Type,
    val textRes: Int,
    val iconRes: Int,
    val subtitleRes: Int = 0,
    val text: String? = null,
    val subtitle: String? = null,
    /** A title of its own, for views that show a title above [text] (the flexi-deposit warning). */
    val title: String? = null,
) {
    /** An alert of the default type [Type.FLEXI_DEPOSIT]. */
    constructor(textRes: Int, iconRes: Int) : this(Type.FLEXI_DEPOSIT, textRes, iconRes)

    /** What the alert is about. */
    enum class Type {
        FLEXI_DEPOSIT,
    }
}
