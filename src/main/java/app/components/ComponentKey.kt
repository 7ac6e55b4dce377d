package app.components

/**
 * The key of one component a [ComponentHost] holds, typed by the component; [default] gives the
 * value a host returns while it holds none under this key.
 */
class ComponentKey<T>(val default: () -> T)
