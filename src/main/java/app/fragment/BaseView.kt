package app.fragment

/** The view that a presenter drives, which stands in the tree as [mvp.BaseView]. */
typealias BaseView = mvp.BaseView
