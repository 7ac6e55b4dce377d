/*
 * Groups a list of ModuleDefinition instances, such as BaseWidgetManager subclasses, into one
 * value.
 */
package app.home.widgets

class WidgetManagerList(val widgetManagers: List<ModuleDefinition>)
