package app.di

/** The root scope's instance of [clazz]; see [presenter.resolveDefault]. */
fun <T> resolveDefault(clazz: Class<T>): T = presenter.resolveDefault(clazz)

/** The root scope's instance of [clazz], looked up on first use; see [presenter.injectLazy]. */
fun <T> injectLazy(clazz: Class<T>): Lazy<T> = presenter.injectLazy(clazz)
