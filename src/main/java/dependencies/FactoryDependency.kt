package dependencies

/**
 * Built anew for each lookup by app.di8.ModuleConfigurer 0 (the module app.di8.LazyHolder builds).
 */
class FactoryDependency
