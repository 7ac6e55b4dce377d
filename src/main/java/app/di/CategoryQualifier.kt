package app.di

import app.payments.accounts.ProductCategory
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

/**
 * The qualifier a category's BaseProductPresenter is bound under: the category's name in lower
 * case, the same tag the module definitions build with named(category).
 */
fun categoryQualifier(category: ProductCategory): Qualifier = named(category)
