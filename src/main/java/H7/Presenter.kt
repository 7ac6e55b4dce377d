package H7

/** The MVP presenter, which stands in the tree as mvp.Presenter. */
typealias Presenter = mvp.Presenter<*>
