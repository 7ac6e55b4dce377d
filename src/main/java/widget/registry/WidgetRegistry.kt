package widget.registry

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import widget.config.SavingsWidgetConfig

/**
 * Fixed serial name keeps stored data decodable after this class is renamed or moved. The map and
 * its sets are mutable: the widget repository edits a loaded registry and saves it back.
 */
@Serializable
@SerialName("nb.features.platformwidget.common.model.WidgetRegistry")
data class WidgetRegistry(val widgets: MutableMap<SavingsWidgetConfig, MutableSet<Int>>)
