package app.product

/**
 * The products of one category as Koin provides them under the category's name: BaseProductPresenter.
 */
typealias ProductSource = BaseProductPresenter
