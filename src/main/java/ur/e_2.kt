package ur

/** Koin's SingleInstanceFactory (one shared instance) under its minified name. */
typealias e_2<T> = org.koin.core.instance.SingleInstanceFactory<T>
