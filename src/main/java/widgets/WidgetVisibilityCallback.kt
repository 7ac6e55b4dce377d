package widgets

import nb.features.support.R
import nb.features.support.view.SupportCommunicationWidgets

/**
 * Reports a support widget's visibility to the communication widgets in [target]; [kind] picks
 * the widget. Kind 3 is the send-documents widget: its flag and separator follow the reported
 * value, then the group's visibility is recomputed.
 */
class WidgetVisibilityCallback(val kind: Int, val target: Any?) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            3 -> {
                val visible = value as Boolean
                val widgets = target as SupportCommunicationWidgets
                widgets.infoEnabled = visible
                widgets.setWidgetVisibility(R.id.send_documents_widget_separator, visible)
                widgets.updateVisibility()
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
        return Unit
    }
}
