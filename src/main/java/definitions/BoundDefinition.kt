package definitions

/** A factory paired with the registry it was declared in, under the name the support modules use. */
typealias BoundDefinition<R> = app.di12.KoinDefinition<R>
