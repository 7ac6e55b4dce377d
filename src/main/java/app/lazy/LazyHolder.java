/*
 * Holds a Kotlin Lazy that runs LazyInitializer(5) once, synchronized, on first access.
 */
package app.lazy;

import app.authentication.LazyInitializer;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyHolder {

    public final Lazy lazyService = LazyKt.lazy(new LazyInitializer(5));

}
