package widget.registry

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import widget.config.SavingsWidgetConfig

/**
 * Fixed serial name keeps stored data decodable after this class is renamed or moved.
 */
@Serializable
@SerialName("nb.features.platformwidget.common.model.WidgetRegistry")
internal data class WidgetRegistry(val widgets: Map<SavingsWidgetConfig, Set<Int>>)
