package app.di

/** The tree's Koin service locator, [presenter.ServiceLocator], under the name these callers import. */
typealias Injector = presenter.ServiceLocator
