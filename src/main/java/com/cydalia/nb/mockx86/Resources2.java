/*
 * Empty final class whose private constructor blocks instantiation from outside it.
 */
package com.cydalia.nb.mockx86;

public final class Resources2 {
    private Resources2() {}
}
