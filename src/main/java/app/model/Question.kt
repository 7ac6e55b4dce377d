package app.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One question of a [FeedbackForm]. The feedback pager shows it by [type], with [topic] as its
 * heading text and [titleResId] as its title string; the customer's reply is kept in [answer].
 * [subQuestion] is shown on the same page, [followUp] is sent after it when answered.
 *
 * [required] is the flag given at construction: when true, the question may be passed on with an
 * empty answer ([isAnswerable]).
 */
@Parcelize
class Question(
    @SerializedName("id") val id: String,
    @SerializedName("text") val text: String? = null,
    @SerializedName("type") val type: Type = Type.STARS,
    @SerializedName("required") val required: Boolean = false,
    @SerializedName("options") val options: List<String>? = null,
    @SerializedName("has_other_option") val hasOtherOption: Boolean = false,
    @SerializedName("answer") var answer: FeedbackAnswer? = null,
    @SerializedName("subtext") var subtext: String? = null,
    var subQuestion: Question? = null,
    var followUp: Question? = null,
    @JvmField var titleResId: Int = 0
) : Parcelable {

    /** The kinds of question, each with its own page layout. */
    enum class Type {
        STARS,
        NPS,
        QUICK_RATE,
        RATING,
        MULTILINE_TEXT
    }

    /** A question of [type] with no text. */
    constructor(id: String, type: Type, required: Boolean) : this(id, null, type, required)

    /** A free-text question showing [text], titled by the string resource [titleResId] (0: none). */
    constructor(text: String, titleResId: Int) : this(text, text, Type.MULTILINE_TEXT, false, titleResId = titleResId)

    /** The id under which the answer is sent. */
    val questionId: String
        get() = id

    /** The heading text shown above the question. */
    val topic: String?
        get() = text

    /** Whether the question may be passed on with an empty answer. */
    val isAnswerable: Boolean
        get() = required

    /** Title string resource of the question: same as [titleResId]. */
    var titleRes: Int
        get() = titleResId
        set(value) {
            titleResId = value
        }

    /** Same as [titleResId]. */
    var textRes: Int
        get() = titleResId
        set(value) {
            titleResId = value
        }

    /** Same as [titleResId]. */
    var resId: Int
        get() = titleResId
        set(value) {
            titleResId = value
        }

    /** Same as [titleResId]. */
    var title: Int
        get() = titleResId
        set(value) {
            titleResId = value
        }

    /** Sets the header (title) string resource: same as setting [titleResId]. */
    fun setHeaderRes(resId: Int) {
        titleResId = resId
    }
}
