package tabdefinitions

/** The bottom navigation tabs, declared in [tabs.ProfileTab]. */
typealias ProfileTab = tabs.ProfileTab
