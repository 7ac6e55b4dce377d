package app.common.features

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A disturbance message: a notice about trouble in the parts of the app named by [items], shown
 * as an expandable banner and in the notification centre. Two messages are equal when all their
 * fields are.
 */
@Parcelize
data class ExpandableState(
    val id: String = "",
    val title: String,
    val subtitle: String,
    val actionText: String,
    val severity: MessageSeverity,
    val items: Set<Feature>,
    val position: Int?,
) : Parcelable {

    /** How serious the disturbance is, from least to most; later constants sort first. */
    enum class MessageSeverity { INFO, WARNING, CRITICAL }

    /** The message body; callers also call it description and message. */
    val text: String
        get() = subtitle

    val description: String
        get() = subtitle

    val message: String
        get() = subtitle

    /** The affected parts of the app; callers also call them type. */
    val features: Set<Feature>
        get() = items

    val type: Set<Feature>
        get() = items

    /** The severity, under the names the banner sorting and the detail screen use. */
    val priority: MessageSeverity
        get() = severity

    val level: Disturbance
        get() = severity
}
