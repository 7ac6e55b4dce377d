package app.components

import kotlin.jvm.internal.Lambda

abstract class LambdaHolder<T> {
    val lambda: Lambda<*>

    constructor(function: Function0<*>) {
        // The cast throws ClassCastException unless the function is a compiler-generated Lambda
        // subclass.
        lambda = function as Lambda<*>
    }

    constructor() {
        // This constructor always throws, so an instance must be built from a function.
        throw NullPointerException()
    }
}
