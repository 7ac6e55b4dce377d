package H7

/** The MVP view, which stands in the tree as mvp.BaseView. */
typealias BaseView = mvp.BaseView

/** The MVP view under its minified name. */
typealias f_2 = mvp.BaseView
