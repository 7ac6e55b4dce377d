/*
 * Declares an empty final class that has no fields or methods.
 */
package app.reactive;

public final class PlainPlaceholder {}
