package widgetconfig

/** The kind of a home-screen widget: [widgets.BraleNixConfig]. */
typealias SavingsWidgetConfig = widgets.BraleNixConfig
