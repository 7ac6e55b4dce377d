package app.ui.base

/**
 * The MVP view under the name these callers import. Same as [mvp.BaseView], which it extends so
 * either name can be used.
 */
interface BaseView : mvp.BaseView
