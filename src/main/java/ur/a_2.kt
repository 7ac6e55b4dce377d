package ur

/** Koin's FactoryInstanceFactory (a new instance per lookup) under its minified name. */
typealias a_2<T> = org.koin.core.instance.FactoryInstanceFactory<T>
