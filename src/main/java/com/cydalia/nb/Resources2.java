/*
 * Empty final class whose private constructor blocks instantiation from outside it.
 */
package com.cydalia.nb;

public final class Resources2 {
    private Resources2() {}
}
