/*
 * Declares an open ComponentActivity subclass with no added behaviour, leaving everything to
 * subclasses.
 */
package nb.features.platformwidget.common.configuration

import androidx.activity.ComponentActivity

public open class BaseWidgetConfigurationActivity : ComponentActivity()
