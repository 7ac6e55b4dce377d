package widget.config

/** The kind of a home-screen widget: [widgets.BraleNixConfig]. */
typealias SavingsWidgetConfig = widgets.BraleNixConfig
