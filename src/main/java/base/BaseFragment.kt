package base

/**
 * The fragment base under its older package, for the callers that name it without type
 * arguments: see [app.base.BaseFragment].
 */
typealias BaseFragment = app.base.BaseFragment
