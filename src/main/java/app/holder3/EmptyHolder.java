/*
 * A class with no state whose one shared instance is INSTANCE.
 */
package app.holder3;

public final class EmptyHolder {
    public static final EmptyHolder INSTANCE = new EmptyHolder();
}
