package app.app.di

import org.koin.core.qualifier.Qualifier

/** Lazily resolves [clazz] (under [qualifier]) from Koin on first use: see [presenter.injectLazy]. */
fun <T> injectLazy(clazz: Class<T>, qualifier: Qualifier? = null): Lazy<T> =
    presenter.injectLazy(clazz, qualifier)
