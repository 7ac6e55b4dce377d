package base

/**
 * The MVP view under its older package: a view that a presenter drives. Same as
 * [mvp.BaseView], which it extends so either name can be used.
 */
interface BaseView : mvp.BaseView
