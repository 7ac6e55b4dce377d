package H7

/** The MVP view, which stands in the tree as mvp.BaseView. */
typealias BaseView = mvp.BaseView
