package app.flow2

/**
 * Ranking fields below are left out of every subclass's equals and hashCode.
 */
abstract class BaseSearchOption(
    open var title: String,
    open val iconResId: Int,
    open val tintIcon: Boolean,
    open val viewId: String,
    open val uid: String? = null,
    open var metadata: Map<String, String>? = null,
    var position: Int? = null,
    val highlightedWords: ArrayList<String> = ArrayList(),
    var matchCount: Int = 0,
    var score: Double = 0.0
) {
    /** The count shown beside the option, or the id of a deletable recent search; null shows none. */
    var badge: Int? = null
}
