package ur

/** Koin's ScopedInstanceFactory (one instance per scope) under its minified name. */
typealias d_2<T> = org.koin.core.instance.ScopedInstanceFactory<T>
