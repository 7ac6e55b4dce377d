/*
 * Holds a no-argument function, which must be a Kotlin Lambda.
 */
package app.components

import kotlin.jvm.internal.Lambda

abstract class LambdaHolder<T>(function: Function0<*>) {
    val lambda: Lambda<*> = function as Lambda<*>

    constructor() : this(throw NullPointerException())
}
