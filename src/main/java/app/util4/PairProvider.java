/*
 * Single-method source of a raw Kotlin Pair, untyped, so both values may be of any type.
 */
package app.util4;

import kotlin.Pair;

public interface PairProvider {
    Pair getPair();
}
